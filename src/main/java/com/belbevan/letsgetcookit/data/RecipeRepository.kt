package com.belbevan.letsgetcookit.data

import com.belbevan.letsgetcookit.recipe.ParsedRecipe
import kotlin.time.Clock
import kotlin.uuid.Uuid
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Observes the local recipe store only; this type never touches the network.
 *
 * Listing and sorting run in SQL ([RecipeDao]); tag names and photos are mapped to
 * domain [Recipe]/[RecipeSummary] here.
 *
 * [photoUri] resolves a stored photo id to a display URI. It defaults to identity.
 */
class RecipeRepository(
  private val dao: RecipeDao,
  /** Used only while mapping to domain types; the result is never stored. */
  private val photoUri: (String) -> String = { it },
  private val now: () -> Long = { Clock.System.now().toEpochMilliseconds() },
  private val newId: () -> String = { Uuid.random().toString() },
) {
  // The trimmed query goes through escapeLike before reaching SQL. Sort is passed by enum name, so
  // renaming a RecipeSort constant changes what the DAO receives. The flow emits again when either
  // recipes or downloaded photos change.
  fun observeLibrary(
    query: String,
    favoritesOnly: Boolean,
    tag: String? = null,
    sort: RecipeSort = RecipeSort.Newest,
    collectionId: String? = null,
  ): Flow<List<RecipeSummary>> =
    combine(
      dao.observeRecipes(
        query.trim().escapeLike(),
        favoritesOnly,
        tag,
        sort.name,
        collectionId,
      ),
      dao.observeDownloadedPhotos(),
    ) { entities, photos ->
      // Card thumbnail = first downloaded photo by position; falls back to the
      // remote image only when nothing is on disk.
      val covers =
        photos.groupBy { it.recipeId }.mapValues { (_, ps) -> photoUri(ps.minBy { it.position }.id) }
      entities.map {
        RecipeSummary(
          id = it.id,
          title = it.title,
          imageUrl = covers[it.id] ?: it.imageUrl,
          totalMinutes = it.totalMinutes,
          isFavorite = it.isFavorite,
        )
      }
    }

  fun observeTags(): Flow<List<String>> = dao.observeTagNames()

  /** Reactive single recipe; null when missing. */
  fun observeRecipe(id: String): Flow<Recipe?> =
    dao.observeRecipe(id).map { recipeFull -> recipeFull?.toRecipe(photoUri) }

  suspend fun setFavorite(
    id: String,
    favorite: Boolean,
  ) = dao.setFavorite(id, favorite, now())

  /** Soft delete: hides the recipe; it can be brought back with [restore]. */
  suspend fun delete(id: String) = dao.markDeleted(id, now())

  suspend fun restore(id: String) = dao.restore(id, now())

  // Takes only the first emission, giving a one-shot read of the reactive query.
  suspend fun getRecipe(id: String): Recipe? = observeRecipe(id).first()

  /**
   * Persists a parsed recipe as a new library entry together with its tags and
   * returns the new id.
   */
  suspend fun save(
    parsed: ParsedRecipe,
    notes: String? = null,
  ): String {
    val nowMs = now()
    // Arguments are positional, so reordering RecipeEntity's constructor parameters silently
    // shifts these values. Both timestamps share one nowMs reading so they start equal.
    val entity =
      RecipeEntity(
        newId(),
        "",
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        emptyList(),
        emptyList(),
        null,
        null,
        false,
        nowMs,
        nowMs,
        null,
        null,
        true,
      ).withContent(parsed, notes)
    // The id generator itself is passed, not a single id, so the DAO can mint further ids.
    dao.saveRecipeWithTags(entity, parsed.categories, newId)
    return entity.id
  }

  /** Replaces the content of an existing recipe, keeping its id; does nothing if it is missing. */
  suspend fun update(
    id: String,
    parsed: ParsedRecipe,
    notes: String?,
  ) {
    // A missing id returns silently, and the caller cannot tell it from success.
    val entity = dao.getRecipe(id) ?: return
    dao.saveRecipeWithTags(
      entity.withContent(parsed, notes).copy(updatedAt = now(), isDirty = true),
      parsed.categories,
      newId,
    )
  }
}

/**
 * Keeps the entity's id and other unlisted fields. A null or blank title becomes "Untitled
 * recipe", and notes are trimmed, with blank notes stored as null.
 */
fun RecipeEntity.withContent(parsed: ParsedRecipe, notes: String?): RecipeEntity = copy(
    title = parsed.title?.takeIf { it.isNotBlank() } ?: "Untitled recipe",
    description = parsed.description,
    sourceUrl = parsed.sourceUrl,
    imageUrl = parsed.imageUrl,
    author = parsed.author,
    servingsText = parsed.servingsText,
    servings = parsed.servings,
    prepMinutes = parsed.prepMinutes,
    cookMinutes = parsed.cookMinutes,
    totalMinutes = parsed.totalMinutes,
    ingredients = parsed.ingredients,
    instructions = parsed.instructions,
    notes = notes?.trim()?.takeIf { it.isNotEmpty() },
)

/**
 * Photos go in position order. Downloaded photos use the local uri from photoUri; others use their
 * sourceUrl, and null ones are dropped. If none remain, imageUrl is used when it isn't null.
 */
fun FullRecipe.toRecipe(photoUri: (id: String) -> String): Recipe = Recipe(
    id = recipe.id,
    title = recipe.title,
    description = recipe.description,
    sourceUrl = recipe.sourceUrl,
    imageUrl = recipe.imageUrl,
    author = recipe.author,
    servingsText = recipe.servingsText,
    servings = recipe.servings,
    prepMinutes = recipe.prepMinutes,
    cookMinutes = recipe.cookMinutes,
    totalMinutes = recipe.totalMinutes,
    ingredients = recipe.ingredients,
    instructions = recipe.instructions,
    isFavorite = recipe.isFavorite,
    tags = tags.map { it.name }.sorted(),
    notes = recipe.notes,
    photos = photos
        .sortedBy { it.position }
        .mapNotNull { entity -> if (entity.isDownloaded) photoUri(entity.id) else entity.sourceUrl }
        .ifEmpty { listOfNotNull(recipe.imageUrl) },
)
