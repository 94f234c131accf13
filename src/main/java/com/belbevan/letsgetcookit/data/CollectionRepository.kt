package com.belbevan.letsgetcookit.data

import kotlin.time.Clock
import kotlin.time.ExperimentalTime
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

@OptIn(ExperimentalTime::class, ExperimentalUuidApi::class)
class CollectionRepository(
    private val dao: CollectionDao,
    private val recipes: RecipeRepository,
    private val now: () -> Long = { Clock.System.now().toEpochMilliseconds() },
    private val newId: () -> String = { Uuid.random().toString() },
) {
    /** Each collection with how many library recipes it holds, and a cover to show. */
    val collections: Flow<List<RecipeCollection>> = combine(
        dao.observeCollections(),
        dao.observeMemberships(),
        recipes.observeLibrary("", false),
    ) { cols, memberships, library ->
        val idsByCollection = memberships
            .groupBy { it.collectionId }
            .mapValues { it.value.map { m -> m.recipeId }.toSet() }

        // A collection with no memberships still appears, with count 0 and a null cover.
        cols.map { collection ->
            val recipeIds = idsByCollection[collection.id].orEmpty()
            // Only recipes present in the library stream are counted, so memberships whose recipe
            // is absent there add nothing. The cover is the first such member, in library order,
            // that has an image.
            val members = library.filter { it.id in recipeIds }
            RecipeCollection(
                id = collection.id,
                name = collection.name,
                recipeCount = members.size,
                coverImageUrl = members.firstOrNull { it.imageUrl != null }?.imageUrl,
            )
        }
    }

    /** A single collection's name, live; null when the collection doesn't exist. */
    fun observeName(id: String): Flow<String?> = dao.observeCollection(id).map { it?.name }

    /** Ids of the collections a recipe belongs to. */
    fun observeCollectionsOf(recipeId: String): Flow<Set<String>> =
        dao.observeCollectionIds(recipeId).map { it.toSet() }

    suspend fun create(name: String): String {
        // One timestamp serves as both created and modified time. The row starts dirty with no
        // server revision. Names are trimmed but not checked for being empty or duplicated.
        val instant = now()
        val id = newId()
        dao.upsert(
            CollectionEntity(
                id = id,
                name = name.trim(),
                createdAt = instant,
                updatedAt = instant,
                deletedAt = null,
                serverRevision = null,
                isDirty = true,
            ),
        )
        return id
    }

    suspend fun rename(id: String, name: String) {
        // An unknown id is a no-op; rename never creates a row.
        val existing = dao.getCollection(id) ?: return
        dao.upsert(existing.copy(name = name.trim(), updatedAt = now(), isDirty = true))
    }

    /** Deletes the collection, passing the current time to the dao. */
    suspend fun delete(id: String) {
        // Deleting an unknown id does nothing.
        val existing = dao.getCollection(id) ?: return
        dao.delete(existing, now())
    }

    suspend fun setRecipeCollections(recipeId: String, collectionIds: Set<String>) {
        // The Set removes duplicate ids before the list reaches the dao.
        dao.setRecipeCollections(recipeId, collectionIds.toList(), now())
    }
}
