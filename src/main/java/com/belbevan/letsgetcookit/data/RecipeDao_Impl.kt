/*
 * Implements RecipeDao on top of a Room database, turning each DAO call into SQL run on a
 * connection that Room supplies. Writes use adapters built once in init, or prepared UPDATE and
 * DELETE statements, and each runs inside a write transaction; one-shot reads use read-only
 * connections, and the observe methods return Flows that rerun their query whenever a listed table
 * changes. Queries that return FullRecipe read the recipe rows twice: the first pass collects ids
 * into three maps, three private fetchers fill the tag, photo and collection lists for those ids,
 * and the second pass builds the results. Values are mapped by hand: booleans as 1 or 0, optional
 * fields as SQL NULL, and ingredients and instructions as JSON text through one shared Converters
 * instance.
 */
package com.belbevan.letsgetcookit.`data`

import androidx.collection.ArrayMap
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchArrayMap
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.belbevan.letsgetcookit.recipe.InstructionSection
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

/**
 * Receives the RoomDatabase that every statement, transaction and Flow below runs against. None of
 * the adapter objects hold a connection; each call gets one from Room through the helper it is
 * wrapped in.
 */
@Suppress("ktlint:standard:max-line-length", "ktlint:standard:wildcard-import")
public class RecipeDao_Impl(
    __db: RoomDatabase,
) : RecipeDao() {
  /**
   * Database handle passed to performSuspending, performInTransactionSuspending and createFlow. No
   * method prepares SQL on it directly; each works on the connection those helpers lend to its
   * block.
   */
  private val __db: RoomDatabase

  /**
   * Single Converters instance shared by the recipe bind code and every recipe reader. The JSON
   * that stringsToJson and sectionsToJson write into ingredients and instructions is decoded by
   * jsonToStrings and jsonToSections on the same object, so the two directions must stay
   * compatible.
   */
  private val __converters: Converters = Converters()

  /**
   * Adds tag rows with INSERT OR IGNORE. A tag that conflicts with an existing key or unique
   * constraint is dropped without error, and the stored row keeps its old values.
   */
  private val __insertAdapterOfTagEntity: EntityInsertAdapter<TagEntity>

  /**
   * Adds recipe-to-tag link rows with INSERT OR IGNORE. Adding a link that conflicts with an
   * existing row is a silent no-op rather than a failure, so callers may add the same links again.
   */
  private val __insertAdapterOfRecipeTagEntity: EntityInsertAdapter<RecipeTagEntity>

  /**
   * Adds recipe-to-collection link rows with the same insert-or-ignore rule as the tag links: any
   * conflicting row is skipped.
   */
  private val __insertAdapterOfRecipeCollectionEntity: EntityInsertAdapter<RecipeCollectionEntity>

  /**
   * Recipe upsert: it pairs the plain INSERT built below with an UPDATE by id. Room's
   * EntityUpsertAdapter falls back to that UPDATE when the insert hits a unique-key conflict, so
   * saving an existing recipe overwrites all of its columns instead of failing.
   */
  private val __upsertAdapterOfRecipeEntity: EntityUpsertAdapter<RecipeEntity>

  /**
   * Photo upsert built the same way: the INSERT runs first, and the UPDATE by id runs when a photo
   * with that key already exists.
   */
  private val __upsertAdapterOfRecipePhotoEntity: EntityUpsertAdapter<RecipePhotoEntity>
  /**
   * Builds every adapter once per DAO instance. In each adapter, createQuery gives the SQL and
   * bind fills its ? placeholders from one entity. The numeric indices in bind are 1-based and
   * must match the order of the column list in that SQL.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfTagEntity = object : EntityInsertAdapter<TagEntity>() {
      protected override fun createQuery(): String = "INSERT OR IGNORE INTO `tags` (`id`,`name`) VALUES (?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: TagEntity) {
        // Index 1 takes the id and index 2 the name, matching the (`id`,`name`) order above. Both
        // are bound with no NULL branch, so they are non-null fields.
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.name)
      }
    }
    this.__insertAdapterOfRecipeTagEntity = object : EntityInsertAdapter<RecipeTagEntity>() {
      protected override fun createQuery(): String = "INSERT OR IGNORE INTO `recipe_tags` (`recipeId`,`tagId`) VALUES (?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: RecipeTagEntity) {
        // recipeId goes to index 1 and tagId to index 2, matching the column list; swapping them
        // would store links that point the wrong way.
        statement.bindText(1, entity.recipeId)
        statement.bindText(2, entity.tagId)
      }
    }
    this.__insertAdapterOfRecipeCollectionEntity = object : EntityInsertAdapter<RecipeCollectionEntity>() {
      protected override fun createQuery(): String = "INSERT OR IGNORE INTO `recipe_collections` (`recipeId`,`collectionId`) VALUES (?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: RecipeCollectionEntity) {
        // Binds recipeId then collectionId in the order of the column list; neither can be NULL.
        statement.bindText(1, entity.recipeId)
        statement.bindText(2, entity.collectionId)
      }
    }
    this.__upsertAdapterOfRecipeEntity = EntityUpsertAdapter<RecipeEntity>(object : EntityInsertAdapter<RecipeEntity>() {
      // The query lists 21 columns and has 21 placeholders, and bind below fills them by number.
      // Adding or reordering a column means changing this list, the placeholder count and every
      // bind index together, and doing the same in the UPDATE below.
      protected override fun createQuery(): String = "INSERT INTO `recipes` (`id`,`title`,`description`,`sourceUrl`,`imageUrl`,`author`,`servingsText`,`servings`,`prepMinutes`,`cookMinutes`,`totalMinutes`,`ingredients`,`instructions`,`notes`,`rating`,`isFavorite`,`createdAt`,`updatedAt`,`deletedAt`,`serverRevision`,`isDirty`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: RecipeEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.title)
        // Each optional field is read once into a local and bound as SQL NULL when absent, because
        // bindText and bindLong only take non-null values. The readers later turn that NULL back
        // into Kotlin null.
        val _tmpDescription: String? = entity.description
        if (_tmpDescription == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpDescription)
        }
        val _tmpSourceUrl: String? = entity.sourceUrl
        if (_tmpSourceUrl == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpSourceUrl)
        }
        val _tmpImageUrl: String? = entity.imageUrl
        if (_tmpImageUrl == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpImageUrl)
        }
        val _tmpAuthor: String? = entity.author
        if (_tmpAuthor == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpAuthor)
        }
        val _tmpServingsText: String? = entity.servingsText
        if (_tmpServingsText == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpServingsText)
        }
        // Int fields are widened with toLong, since SQLiteStatement binds integers only as 64-bit
        // values. Readers narrow them again with toInt.
        val _tmpServings: Int? = entity.servings
        if (_tmpServings == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmpServings.toLong())
        }
        val _tmpPrepMinutes: Int? = entity.prepMinutes
        if (_tmpPrepMinutes == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmpPrepMinutes.toLong())
        }
        val _tmpCookMinutes: Int? = entity.cookMinutes
        if (_tmpCookMinutes == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, _tmpCookMinutes.toLong())
        }
        val _tmpTotalMinutes: Int? = entity.totalMinutes
        if (_tmpTotalMinutes == null) {
          statement.bindNull(11)
        } else {
          statement.bindLong(11, _tmpTotalMinutes.toLong())
        }
        // Ingredients and instructions are always bound as JSON text, never as NULL. That is why
        // the readers fetch these two columns without an isNull check.
        statement.bindText(12, __converters.stringsToJson(entity.ingredients))
        statement.bindText(13, __converters.sectionsToJson(entity.instructions))
        val _tmpNotes: String? = entity.notes
        if (_tmpNotes == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmpNotes)
        }
        val _tmpRating: Int? = entity.rating
        if (_tmpRating == null) {
          statement.bindNull(15)
        } else {
          statement.bindLong(15, _tmpRating.toLong())
        }
        // Booleans are stored as the integers 1 and 0. The readers treat any non-zero value as
        // true.
        val _tmp: Int = if (entity.isFavorite) 1 else 0
        statement.bindLong(16, _tmp.toLong())
        // createdAt and updatedAt are non-null Longs and bind directly. deletedAt and
        // serverRevision below are nullable and go through the NULL branch.
        statement.bindLong(17, entity.createdAt)
        statement.bindLong(18, entity.updatedAt)
        val _tmpDeletedAt: Long? = entity.deletedAt
        if (_tmpDeletedAt == null) {
          statement.bindNull(19)
        } else {
          statement.bindLong(19, _tmpDeletedAt)
        }
        val _tmpServerRevision: Long? = entity.serverRevision
        if (_tmpServerRevision == null) {
          statement.bindNull(20)
        } else {
          statement.bindLong(20, _tmpServerRevision)
        }
        // isDirty is stored as 1 or 0 like isFavorite, so an upsert writes whatever dirty state
        // the entity carries.
        val _tmp_1: Int = if (entity.isDirty) 1 else 0
        statement.bindLong(21, _tmp_1.toLong())
      }
    }, object : EntityDeleteOrUpdateAdapter<RecipeEntity>() {
      // UPDATE used when the insert conflicts. Its 21 SET placeholders take the same values as the
      // insert, and the extra placeholder 22 in WHERE selects the row to overwrite.
      protected override fun createQuery(): String = "UPDATE `recipes` SET `id` = ?,`title` = ?,`description` = ?,`sourceUrl` = ?,`imageUrl` = ?,`author` = ?,`servingsText` = ?,`servings` = ?,`prepMinutes` = ?,`cookMinutes` = ?,`totalMinutes` = ?,`ingredients` = ?,`instructions` = ?,`notes` = ?,`rating` = ?,`isFavorite` = ?,`createdAt` = ?,`updatedAt` = ?,`deletedAt` = ?,`serverRevision` = ?,`isDirty` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: RecipeEntity) {
        // Indices 1 to 21 mirror the insert's bind exactly. Only the WHERE id at index 22 is
        // added, so edits to one bind must be copied to the other.
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.title)
        val _tmpDescription: String? = entity.description
        if (_tmpDescription == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpDescription)
        }
        val _tmpSourceUrl: String? = entity.sourceUrl
        if (_tmpSourceUrl == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpSourceUrl)
        }
        val _tmpImageUrl: String? = entity.imageUrl
        if (_tmpImageUrl == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpImageUrl)
        }
        val _tmpAuthor: String? = entity.author
        if (_tmpAuthor == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpAuthor)
        }
        val _tmpServingsText: String? = entity.servingsText
        if (_tmpServingsText == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpServingsText)
        }
        val _tmpServings: Int? = entity.servings
        if (_tmpServings == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmpServings.toLong())
        }
        val _tmpPrepMinutes: Int? = entity.prepMinutes
        if (_tmpPrepMinutes == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmpPrepMinutes.toLong())
        }
        val _tmpCookMinutes: Int? = entity.cookMinutes
        if (_tmpCookMinutes == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, _tmpCookMinutes.toLong())
        }
        val _tmpTotalMinutes: Int? = entity.totalMinutes
        if (_tmpTotalMinutes == null) {
          statement.bindNull(11)
        } else {
          statement.bindLong(11, _tmpTotalMinutes.toLong())
        }
        statement.bindText(12, __converters.stringsToJson(entity.ingredients))
        statement.bindText(13, __converters.sectionsToJson(entity.instructions))
        val _tmpNotes: String? = entity.notes
        if (_tmpNotes == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmpNotes)
        }
        val _tmpRating: Int? = entity.rating
        if (_tmpRating == null) {
          statement.bindNull(15)
        } else {
          statement.bindLong(15, _tmpRating.toLong())
        }
        val _tmp: Int = if (entity.isFavorite) 1 else 0
        statement.bindLong(16, _tmp.toLong())
        statement.bindLong(17, entity.createdAt)
        statement.bindLong(18, entity.updatedAt)
        val _tmpDeletedAt: Long? = entity.deletedAt
        if (_tmpDeletedAt == null) {
          statement.bindNull(19)
        } else {
          statement.bindLong(19, _tmpDeletedAt)
        }
        val _tmpServerRevision: Long? = entity.serverRevision
        if (_tmpServerRevision == null) {
          statement.bindNull(20)
        } else {
          statement.bindLong(20, _tmpServerRevision)
        }
        val _tmp_1: Int = if (entity.isDirty) 1 else 0
        statement.bindLong(21, _tmp_1.toLong())
        // The id is bound a second time for WHERE. SET `id` receives the same value, so this
        // update never changes a recipe's key; only the other columns change.
        statement.bindText(22, entity.id)
      }
    })
    this.__upsertAdapterOfRecipePhotoEntity = EntityUpsertAdapter<RecipePhotoEntity>(object : EntityInsertAdapter<RecipePhotoEntity>() {
      // Photo rows have eight columns. position, width and height are non-null Ints widened to
      // Long, the two state flags are stored as 1 or 0, and only sourceUrl may be NULL.
      protected override fun createQuery(): String = "INSERT INTO `recipe_photos` (`id`,`recipeId`,`position`,`width`,`height`,`isDownloaded`,`isUploaded`,`sourceUrl`) VALUES (?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: RecipePhotoEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.recipeId)
        statement.bindLong(3, entity.position.toLong())
        statement.bindLong(4, entity.width.toLong())
        statement.bindLong(5, entity.height.toLong())
        // isDownloaded and isUploaded are each stored as 1 or 0. The photo queries below filter on
        // exactly those values, for example isUploaded = 0 AND isDownloaded = 1.
        val _tmp: Int = if (entity.isDownloaded) 1 else 0
        statement.bindLong(6, _tmp.toLong())
        val _tmp_1: Int = if (entity.isUploaded) 1 else 0
        statement.bindLong(7, _tmp_1.toLong())
        val _tmpSourceUrl: String? = entity.sourceUrl
        if (_tmpSourceUrl == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpSourceUrl)
        }
      }
    }, object : EntityDeleteOrUpdateAdapter<RecipePhotoEntity>() {
      // Photo UPDATE used on a key conflict. Indices 1 to 8 follow the insert, and index 9 repeats
      // the id for WHERE, so upserting an existing photo replaces its position, size, flags and
      // sourceUrl.
      protected override fun createQuery(): String = "UPDATE `recipe_photos` SET `id` = ?,`recipeId` = ?,`position` = ?,`width` = ?,`height` = ?,`isDownloaded` = ?,`isUploaded` = ?,`sourceUrl` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: RecipePhotoEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.recipeId)
        statement.bindLong(3, entity.position.toLong())
        statement.bindLong(4, entity.width.toLong())
        statement.bindLong(5, entity.height.toLong())
        val _tmp: Int = if (entity.isDownloaded) 1 else 0
        statement.bindLong(6, _tmp.toLong())
        val _tmp_1: Int = if (entity.isUploaded) 1 else 0
        statement.bindLong(7, _tmp_1.toLong())
        val _tmpSourceUrl: String? = entity.sourceUrl
        if (_tmpSourceUrl == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpSourceUrl)
        }
        statement.bindText(9, entity.id)
      }
    })
  }

  /**
   * Runs on a writable connection inside a transaction; the second and third arguments of
   * performSuspending are read-only = false and in-transaction = true. A tag that conflicts with
   * an existing row is ignored. Since the method returns Unit, the caller only learns whether a
   * row was added by reading the table again.
   */
  public override suspend fun insertTag(tag: TagEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfTagEntity.insert(_connection, tag)
  }

  /**
   * Inserts all links in one call and one transaction. An empty list writes nothing, and each
   * conflicting link is skipped on its own without aborting the rest of the batch.
   */
  public override suspend fun insertRecipeTags(links: List<RecipeTagEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfRecipeTagEntity.insert(_connection, links)
  }

  /**
   * Same as insertRecipeTags, but for collection links: it writes in one transaction and skips
   * conflicting rows one by one.
   */
  public override suspend fun insertRecipeCollections(links: List<RecipeCollectionEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfRecipeCollectionEntity.insert(_connection, links)
  }

  /**
   * Calls the base RecipeDao implementation inside performInTransactionSuspending. Every DAO call
   * that implementation makes through this instance then commits together, or rolls back together
   * if it throws. The returned list is whatever the base method returns.
   */
  public override suspend fun applyRemote(
    recipe: RecipeEntity,
    tagNames: List<String>,
    photos: List<RecipePhotoEntity>,
    collectionIds: List<String>,
    newId: () -> String,
  ): List<String> = performInTransactionSuspending(__db) {
    super@RecipeDao_Impl.applyRemote(recipe, tagNames, photos, collectionIds, newId)
  }

  /**
   * Wraps the base replacePhotos in one transaction. Any deletes and upserts it issues become
   * visible to readers and Flows only as a whole, after it commits.
   */
  public override suspend fun replacePhotos(recipeId: String, photos: List<RecipePhotoEntity>): List<String> = performInTransactionSuspending(__db) {
    super@RecipeDao_Impl.replacePhotos(recipeId, photos)
  }

  /**
   * Wraps the base saveRecipeWithTags in one transaction. If any step inside throws, none of its
   * writes stay behind.
   */
  public override suspend fun saveRecipeWithTags(
    recipe: RecipeEntity,
    tagNames: List<String>,
    newId: () -> String,
  ): Unit = performInTransactionSuspending(__db) {
    super@RecipeDao_Impl.saveRecipeWithTags(recipe, tagNames, newId)
  }

  /**
   * Upserts one recipe: it inserts, and updates by id on a key conflict. All 21 columns come from
   * the entity either way, so the stored isDirty, serverRevision, deletedAt and timestamps are
   * exactly the ones the caller passes in.
   */
  public override suspend fun upsertRecipe(recipe: RecipeEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfRecipeEntity.upsert(_connection, recipe)
  }

  /**
   * Upserts each photo in the list inside a single transaction. New ids are inserted, existing ids
   * are fully overwritten, and an empty list writes nothing.
   */
  public override suspend fun upsertPhotos(photos: List<RecipePhotoEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfRecipePhotoEntity.upsert(_connection, photos)
  }

  /**
   * Emits the live, non-deleted recipes that pass every filter, sorted by the mode in sort, and
   * emits again after any change to the tables the query reads. An empty query, favoritesOnly =
   * false, a null tag and a null collectionId together return every live recipe.
   */
  public override fun observeRecipes(
    query: String,
    favoritesOnly: Boolean,
    tag: String?,
    sort: String,
    collectionId: String?,
  ): Flow<List<RecipeEntity>> {
    // The query uses 14 positional placeholders and no named ones. Each filter has the form (guard
    // OR condition), so binding the neutral value (0, '' or NULL) turns that filter off. The ORDER
    // BY uses CASE so that one statement can serve every sort mode.
    val _sql: String = "\n" +
            "        SELECT * FROM recipes\n" +
            "        WHERE deletedAt IS NULL\n" +
            "          AND (? = 0 OR isFavorite = 1)\n" +
            "          AND (? = ''\n" +
            "               OR title LIKE '%' || ? || '%' ESCAPE '\\'\n" +
            "               OR ingredients LIKE '%' || ? || '%' ESCAPE '\\')\n" +
            "          AND (? IS NULL OR id IN (\n" +
            "               SELECT rt.recipeId FROM recipe_tags rt JOIN tags t ON t.id = rt.tagId WHERE t.name = ?))\n" +
            "          AND (? IS NULL OR id IN (\n" +
            "               SELECT recipeId FROM recipe_collections WHERE collectionId = ?))\n" +
            "        ORDER BY\n" +
            "          CASE WHEN ? = 'Title' THEN title END COLLATE NOCASE ASC,\n" +
            "          CASE WHEN ? = 'Quickest' THEN totalMinutes IS NULL END ASC,\n" +
            "          CASE WHEN ? = 'Quickest' THEN totalMinutes END ASC,\n" +
            "          CASE WHEN ? = 'MostCooked' THEN\n" +
            "            (SELECT COUNT(*) FROM cook_log c WHERE c.recipeId = recipes.id AND c.deletedAt IS NULL) END DESC,\n" +
            "          CASE WHEN ? = 'NotMadeInAWhile' THEN\n" +
            "            (SELECT MAX(c.cookedAt) FROM cook_log c WHERE c.recipeId = recipes.id AND c.deletedAt IS NULL) IS NULL END ASC,\n" +
            "          CASE WHEN ? = 'NotMadeInAWhile' THEN\n" +
            "            (SELECT MAX(c.cookedAt) FROM cook_log c WHERE c.recipeId = recipes.id AND c.deletedAt IS NULL) END ASC,\n" +
            "          createdAt DESC,\n" +
            "          title COLLATE NOCASE\n" +
            "        "
    // The Flow reruns the query whenever any of these five tables is invalidated. cook_log is
    // listed because two sort modes read it, so logging a cook can reorder the list. The false
    // argument evaluates each run without a transaction.
    return createFlow(__db, false, arrayOf<String>("recipes", "recipe_tags", "tags", "recipe_collections", "cook_log")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Placeholders are filled strictly by position, one bind for each ?. favoritesOnly is
        // bound once, query three times, tag and collectionId twice each, and sort six times, for
        // 14 binds in all.
        var _argIndex: Int = 1
        // false binds 0, which makes (? = 0 OR isFavorite = 1) true for every row. true binds 1,
        // which keeps only rows whose stored isFavorite is 1.
        val _tmp: Int = if (favoritesOnly) 1 else 0
        _stmt.bindLong(_argIndex, _tmp.toLong())
        _argIndex = 2
        // Binds 2 to 4 all take query. An empty string passes every row through ? = ''; otherwise
        // query must appear as a substring of the title or of the ingredients JSON text. The text
        // is bound unchanged, so % and _ in it act as LIKE wildcards unless the caller puts a
        // backslash, the declared ESCAPE character, in front of them.
        _stmt.bindText(_argIndex, query)
        _argIndex = 3
        _stmt.bindText(_argIndex, query)
        _argIndex = 4
        _stmt.bindText(_argIndex, query)
        _argIndex = 5
        // A null tag binds NULL at both 5 and 6, so ? IS NULL passes every row. A non-null tag
        // keeps only the recipes linked through recipe_tags to a tag whose name equals it.
        if (tag == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, tag)
        }
        _argIndex = 6
        if (tag == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, tag)
        }
        _argIndex = 7
        // collectionId works like tag: NULL at 7 and 8 disables the filter, and a value keeps only
        // the recipes that have a recipe_collections row for that collection.
        if (collectionId == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, collectionId)
        }
        _argIndex = 8
        if (collectionId == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, collectionId)
        }
        // sort is compared with 'Title', 'Quickest', 'MostCooked' and 'NotMadeInAWhile'. For a
        // value that matches none of them, every CASE gives NULL for all rows, which ties all
        // rows, so only the final keys createdAt DESC and then title apply.
        _argIndex = 9
        _stmt.bindText(_argIndex, sort)
        // Binds 10 and 11 drive Quickest. The key totalMinutes IS NULL puts rows with a total (0)
        // before rows without one (1), and then totals ascend. For example, totals 30, NULL and 10
        // come out as 10, 30, NULL.
        _argIndex = 10
        _stmt.bindText(_argIndex, sort)
        _argIndex = 11
        _stmt.bindText(_argIndex, sort)
        // Bind 12 drives MostCooked, which counts each recipe's cook_log rows that have no
        // deletedAt, highest first. For example, counts 3, 0 and 5 give 5, 3, 0, and equal counts
        // fall back to createdAt DESC.
        _argIndex = 12
        _stmt.bindText(_argIndex, sort)
        // Binds 13 and 14 drive NotMadeInAWhile. Recipes cooked at least once come first, ordered
        // by oldest last cook; never-cooked recipes come last. For example, last cooks of 100, 50
        // and never give 50, 100, never.
        _argIndex = 13
        _stmt.bindText(_argIndex, sort)
        _argIndex = 14
        _stmt.bindText(_argIndex, sort)
        // Column positions are looked up by name once per run, before the row loop.
        // getColumnIndexOrThrow fails the run if SELECT * lacks any column that RecipeEntity
        // needs.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfSourceUrl: Int = getColumnIndexOrThrow(_stmt, "sourceUrl")
        val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "imageUrl")
        val _columnIndexOfAuthor: Int = getColumnIndexOrThrow(_stmt, "author")
        val _columnIndexOfServingsText: Int = getColumnIndexOrThrow(_stmt, "servingsText")
        val _columnIndexOfServings: Int = getColumnIndexOrThrow(_stmt, "servings")
        val _columnIndexOfPrepMinutes: Int = getColumnIndexOrThrow(_stmt, "prepMinutes")
        val _columnIndexOfCookMinutes: Int = getColumnIndexOrThrow(_stmt, "cookMinutes")
        val _columnIndexOfTotalMinutes: Int = getColumnIndexOrThrow(_stmt, "totalMinutes")
        val _columnIndexOfIngredients: Int = getColumnIndexOrThrow(_stmt, "ingredients")
        val _columnIndexOfInstructions: Int = getColumnIndexOrThrow(_stmt, "instructions")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _columnIndexOfRating: Int = getColumnIndexOrThrow(_stmt, "rating")
        val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "isFavorite")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deletedAt")
        val _columnIndexOfServerRevision: Int = getColumnIndexOrThrow(_stmt, "serverRevision")
        val _columnIndexOfIsDirty: Int = getColumnIndexOrThrow(_stmt, "isDirty")
        // Rows are appended in the order step returns them, which is the ORDER BY above. No
        // matching rows gives an empty list, not null.
        val _result: MutableList<RecipeEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: RecipeEntity
          val _tmpId: String
          // id and title are read without an isNull check because RecipeEntity takes them as
          // non-null Strings.
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          // Each optional column is tested with isNull before it is read. This keeps SQL NULL
          // distinct from real values; SQLite, for example, reports NULL as 0 through getLong.
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          val _tmpSourceUrl: String?
          if (_stmt.isNull(_columnIndexOfSourceUrl)) {
            _tmpSourceUrl = null
          } else {
            _tmpSourceUrl = _stmt.getText(_columnIndexOfSourceUrl)
          }
          val _tmpImageUrl: String?
          if (_stmt.isNull(_columnIndexOfImageUrl)) {
            _tmpImageUrl = null
          } else {
            _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl)
          }
          val _tmpAuthor: String?
          if (_stmt.isNull(_columnIndexOfAuthor)) {
            _tmpAuthor = null
          } else {
            _tmpAuthor = _stmt.getText(_columnIndexOfAuthor)
          }
          val _tmpServingsText: String?
          if (_stmt.isNull(_columnIndexOfServingsText)) {
            _tmpServingsText = null
          } else {
            _tmpServingsText = _stmt.getText(_columnIndexOfServingsText)
          }
          val _tmpServings: Int?
          if (_stmt.isNull(_columnIndexOfServings)) {
            _tmpServings = null
          } else {
            // Integers come back as 64-bit values and are narrowed with toInt, which keeps only
            // the low 32 bits of a stored value outside the Int range.
            _tmpServings = _stmt.getLong(_columnIndexOfServings).toInt()
          }
          val _tmpPrepMinutes: Int?
          if (_stmt.isNull(_columnIndexOfPrepMinutes)) {
            _tmpPrepMinutes = null
          } else {
            _tmpPrepMinutes = _stmt.getLong(_columnIndexOfPrepMinutes).toInt()
          }
          val _tmpCookMinutes: Int?
          if (_stmt.isNull(_columnIndexOfCookMinutes)) {
            _tmpCookMinutes = null
          } else {
            _tmpCookMinutes = _stmt.getLong(_columnIndexOfCookMinutes).toInt()
          }
          val _tmpTotalMinutes: Int?
          if (_stmt.isNull(_columnIndexOfTotalMinutes)) {
            _tmpTotalMinutes = null
          } else {
            _tmpTotalMinutes = _stmt.getLong(_columnIndexOfTotalMinutes).toInt()
          }
          val _tmpIngredients: List<String>
          val _tmp: String
          // Read with no NULL check, matching the bind side, which always writes JSON text here.
          // The text goes straight to the converter that decodes it.
          _tmp = _stmt.getText(_columnIndexOfIngredients)
          _tmpIngredients = __converters.jsonToStrings(_tmp)
          val _tmpInstructions: List<InstructionSection>
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfInstructions)
          _tmpInstructions = __converters.jsonToSections(_tmp_1)
          val _tmpNotes: String?
          if (_stmt.isNull(_columnIndexOfNotes)) {
            _tmpNotes = null
          } else {
            _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          }
          val _tmpRating: Int?
          if (_stmt.isNull(_columnIndexOfRating)) {
            _tmpRating = null
          } else {
            _tmpRating = _stmt.getLong(_columnIndexOfRating).toInt()
          }
          val _tmpIsFavorite: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
          // Any non-zero stored value reads as true, so both 1 and 2 mean favorite; only 0 means
          // false.
          _tmpIsFavorite = _tmp_2 != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpDeletedAt: Long?
          if (_stmt.isNull(_columnIndexOfDeletedAt)) {
            _tmpDeletedAt = null
          } else {
            _tmpDeletedAt = _stmt.getLong(_columnIndexOfDeletedAt)
          }
          val _tmpServerRevision: Long?
          if (_stmt.isNull(_columnIndexOfServerRevision)) {
            _tmpServerRevision = null
          } else {
            _tmpServerRevision = _stmt.getLong(_columnIndexOfServerRevision)
          }
          val _tmpIsDirty: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsDirty).toInt()
          _tmpIsDirty = _tmp_3 != 0
          // Arguments are positional and must follow RecipeEntity's constructor order. This is the
          // same order as the 21 columns the upsert binds.
          _item = RecipeEntity(_tmpId,_tmpTitle,_tmpDescription,_tmpSourceUrl,_tmpImageUrl,_tmpAuthor,_tmpServingsText,_tmpServings,_tmpPrepMinutes,_tmpCookMinutes,_tmpTotalMinutes,_tmpIngredients,_tmpInstructions,_tmpNotes,_tmpRating,_tmpIsFavorite,_tmpCreatedAt,_tmpUpdatedAt,_tmpDeletedAt,_tmpServerRevision,_tmpIsDirty)
          _result.add(_item)
        }
        _result
      } finally {
        // The statement is closed even when mapping throws. The next invalidation prepares a fresh
        // statement for its own run.
        _stmt.close()
      }
    }
  }

  /**
   * Emits the distinct names of tags linked to at least one non-deleted recipe, sorted by name. A
   * tag row with no links, or with links only to deleted recipes, is left out.
   */
  public override fun observeTagNames(): Flow<List<String>> {
    val _sql: String = "\n" +
            "        SELECT DISTINCT t.name FROM tags t\n" +
            "        JOIN recipe_tags rt ON rt.tagId = t.id\n" +
            "        JOIN recipes r ON r.id = rt.recipeId\n" +
            "        WHERE r.deletedAt IS NULL\n" +
            "        ORDER BY t.name\n" +
            "        "
    // The Flow reruns whenever tags, recipe_tags or recipes changes, so deleting or restoring a
    // recipe can add or remove names.
    return createFlow(__db, false, arrayOf<String>("tags", "recipe_tags", "recipes")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<String> = mutableListOf()
        while (_stmt.step()) {
          val _item: String
          // The query selects one column, so the name is always at index 0.
          _item = _stmt.getText(0)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits null when no recipe has this id or the recipe is soft-deleted. Otherwise it emits the
   * recipe with its tags, photos and collection links, and emits again on any change to the five
   * listed tables.
   */
  public override fun observeRecipe(id: String): Flow<FullRecipe?> {
    val _sql: String = "SELECT * FROM recipes WHERE id = ? AND deletedAt IS NULL"
    // true evaluates each run inside a transaction, so the recipe row and the three relation
    // queries that follow read the same database state.
    return createFlow(__db, true, arrayOf<String>("recipe_tags", "tags", "recipe_photos", "recipe_collections", "recipes")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfSourceUrl: Int = getColumnIndexOrThrow(_stmt, "sourceUrl")
        val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "imageUrl")
        val _columnIndexOfAuthor: Int = getColumnIndexOrThrow(_stmt, "author")
        val _columnIndexOfServingsText: Int = getColumnIndexOrThrow(_stmt, "servingsText")
        val _columnIndexOfServings: Int = getColumnIndexOrThrow(_stmt, "servings")
        val _columnIndexOfPrepMinutes: Int = getColumnIndexOrThrow(_stmt, "prepMinutes")
        val _columnIndexOfCookMinutes: Int = getColumnIndexOrThrow(_stmt, "cookMinutes")
        val _columnIndexOfTotalMinutes: Int = getColumnIndexOrThrow(_stmt, "totalMinutes")
        val _columnIndexOfIngredients: Int = getColumnIndexOrThrow(_stmt, "ingredients")
        val _columnIndexOfInstructions: Int = getColumnIndexOrThrow(_stmt, "instructions")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _columnIndexOfRating: Int = getColumnIndexOrThrow(_stmt, "rating")
        val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "isFavorite")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deletedAt")
        val _columnIndexOfServerRevision: Int = getColumnIndexOrThrow(_stmt, "serverRevision")
        val _columnIndexOfIsDirty: Int = getColumnIndexOrThrow(_stmt, "isDirty")
        // Maps keyed by recipe id. Each list is filled by the matching relation fetcher and then
        // handed to FullRecipe as that recipe's relation list.
        val _collectiontagsAscomBelbevanLetsgetcookitDataTagEntity: ArrayMap<String, MutableList<TagEntity>> = ArrayMap()
        val _collectionrecipePhotosAscomBelbevanLetsgetcookitDataRecipePhotoEntity: ArrayMap<String, MutableList<RecipePhotoEntity>> = ArrayMap()
        val _collectionrecipeCollectionsAscomBelbevanLetsgetcookitDataRecipeCollectionEntity: ArrayMap<String, MutableList<RecipeCollectionEntity>> = ArrayMap()
        // The first pass only seeds an empty list for each id in all three maps. A recipe with no
        // tags, photos or links therefore still gets an empty list rather than a missing key.
        while (_stmt.step()) {
          val _tmpKey: String
          _tmpKey = _stmt.getText(_columnIndexOfId)
          if (!_collectiontagsAscomBelbevanLetsgetcookitDataTagEntity.containsKey(_tmpKey)) {
            _collectiontagsAscomBelbevanLetsgetcookitDataTagEntity[_tmpKey] = mutableListOf()
          }
          val _tmpKey_1: String
          _tmpKey_1 = _stmt.getText(_columnIndexOfId)
          if (!_collectionrecipePhotosAscomBelbevanLetsgetcookitDataRecipePhotoEntity.containsKey(_tmpKey_1)) {
            _collectionrecipePhotosAscomBelbevanLetsgetcookitDataRecipePhotoEntity[_tmpKey_1] = mutableListOf()
          }
          val _tmpKey_2: String
          _tmpKey_2 = _stmt.getText(_columnIndexOfId)
          if (!_collectionrecipeCollectionsAscomBelbevanLetsgetcookitDataRecipeCollectionEntity.containsKey(_tmpKey_2)) {
            _collectionrecipeCollectionsAscomBelbevanLetsgetcookitDataRecipeCollectionEntity[_tmpKey_2] = mutableListOf()
          }
        }
        // reset rewinds the statement so that the second pass can step through the same rows
        // again. The bound id stays in place, since reset does not clear bindings.
        _stmt.reset()
        // The relation fetchers must run after the first pass, which supplies their keys, and
        // before the second pass, which reads the lists they fill.
        __fetchRelationshiptagsAscomBelbevanLetsgetcookitDataTagEntity(_connection,
            _collectiontagsAscomBelbevanLetsgetcookitDataTagEntity)
        __fetchRelationshiprecipePhotosAscomBelbevanLetsgetcookitDataRecipePhotoEntity(_connection,
            _collectionrecipePhotosAscomBelbevanLetsgetcookitDataRecipePhotoEntity)
        __fetchRelationshiprecipeCollectionsAscomBelbevanLetsgetcookitDataRecipeCollectionEntity(_connection,
            _collectionrecipeCollectionsAscomBelbevanLetsgetcookitDataRecipeCollectionEntity)
        // Only the first row is turned into a result. The query filters by id, so at most one live
        // row is expected.
        val _result: FullRecipe?
        if (_stmt.step()) {
          val _tmpRecipe: RecipeEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          val _tmpSourceUrl: String?
          if (_stmt.isNull(_columnIndexOfSourceUrl)) {
            _tmpSourceUrl = null
          } else {
            _tmpSourceUrl = _stmt.getText(_columnIndexOfSourceUrl)
          }
          val _tmpImageUrl: String?
          if (_stmt.isNull(_columnIndexOfImageUrl)) {
            _tmpImageUrl = null
          } else {
            _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl)
          }
          val _tmpAuthor: String?
          if (_stmt.isNull(_columnIndexOfAuthor)) {
            _tmpAuthor = null
          } else {
            _tmpAuthor = _stmt.getText(_columnIndexOfAuthor)
          }
          val _tmpServingsText: String?
          if (_stmt.isNull(_columnIndexOfServingsText)) {
            _tmpServingsText = null
          } else {
            _tmpServingsText = _stmt.getText(_columnIndexOfServingsText)
          }
          val _tmpServings: Int?
          if (_stmt.isNull(_columnIndexOfServings)) {
            _tmpServings = null
          } else {
            _tmpServings = _stmt.getLong(_columnIndexOfServings).toInt()
          }
          val _tmpPrepMinutes: Int?
          if (_stmt.isNull(_columnIndexOfPrepMinutes)) {
            _tmpPrepMinutes = null
          } else {
            _tmpPrepMinutes = _stmt.getLong(_columnIndexOfPrepMinutes).toInt()
          }
          val _tmpCookMinutes: Int?
          if (_stmt.isNull(_columnIndexOfCookMinutes)) {
            _tmpCookMinutes = null
          } else {
            _tmpCookMinutes = _stmt.getLong(_columnIndexOfCookMinutes).toInt()
          }
          val _tmpTotalMinutes: Int?
          if (_stmt.isNull(_columnIndexOfTotalMinutes)) {
            _tmpTotalMinutes = null
          } else {
            _tmpTotalMinutes = _stmt.getLong(_columnIndexOfTotalMinutes).toInt()
          }
          val _tmpIngredients: List<String>
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfIngredients)
          _tmpIngredients = __converters.jsonToStrings(_tmp)
          val _tmpInstructions: List<InstructionSection>
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfInstructions)
          _tmpInstructions = __converters.jsonToSections(_tmp_1)
          val _tmpNotes: String?
          if (_stmt.isNull(_columnIndexOfNotes)) {
            _tmpNotes = null
          } else {
            _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          }
          val _tmpRating: Int?
          if (_stmt.isNull(_columnIndexOfRating)) {
            _tmpRating = null
          } else {
            _tmpRating = _stmt.getLong(_columnIndexOfRating).toInt()
          }
          val _tmpIsFavorite: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
          _tmpIsFavorite = _tmp_2 != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpDeletedAt: Long?
          if (_stmt.isNull(_columnIndexOfDeletedAt)) {
            _tmpDeletedAt = null
          } else {
            _tmpDeletedAt = _stmt.getLong(_columnIndexOfDeletedAt)
          }
          val _tmpServerRevision: Long?
          if (_stmt.isNull(_columnIndexOfServerRevision)) {
            _tmpServerRevision = null
          } else {
            _tmpServerRevision = _stmt.getLong(_columnIndexOfServerRevision)
          }
          val _tmpIsDirty: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsDirty).toInt()
          _tmpIsDirty = _tmp_3 != 0
          _tmpRecipe = RecipeEntity(_tmpId,_tmpTitle,_tmpDescription,_tmpSourceUrl,_tmpImageUrl,_tmpAuthor,_tmpServingsText,_tmpServings,_tmpPrepMinutes,_tmpCookMinutes,_tmpTotalMinutes,_tmpIngredients,_tmpInstructions,_tmpNotes,_tmpRating,_tmpIsFavorite,_tmpCreatedAt,_tmpUpdatedAt,_tmpDeletedAt,_tmpServerRevision,_tmpIsDirty)
          val _tmpTagsCollection: MutableList<TagEntity>
          val _tmpKey_3: String
          _tmpKey_3 = _stmt.getText(_columnIndexOfId)
          // getValue cannot miss here, because the first pass seeded every id that the second pass
          // sees.
          _tmpTagsCollection = _collectiontagsAscomBelbevanLetsgetcookitDataTagEntity.getValue(_tmpKey_3)
          val _tmpPhotosCollection: MutableList<RecipePhotoEntity>
          val _tmpKey_4: String
          _tmpKey_4 = _stmt.getText(_columnIndexOfId)
          _tmpPhotosCollection = _collectionrecipePhotosAscomBelbevanLetsgetcookitDataRecipePhotoEntity.getValue(_tmpKey_4)
          val _tmpCollectionsCollection: MutableList<RecipeCollectionEntity>
          val _tmpKey_5: String
          _tmpKey_5 = _stmt.getText(_columnIndexOfId)
          _tmpCollectionsCollection = _collectionrecipeCollectionsAscomBelbevanLetsgetcookitDataRecipeCollectionEntity.getValue(_tmpKey_5)
          _result = FullRecipe(_tmpRecipe,_tmpTagsCollection,_tmpPhotosCollection,_tmpCollectionsCollection)
        } else {
          // step returned false, meaning no live recipe has this id, so the Flow emits null for
          // this run.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * One-shot read on a read-only connection without a transaction. It returns null for an unknown
   * id and also for a soft-deleted recipe; getRecipeIncludingDeleted skips that deletedAt check.
   */
  public override suspend fun getRecipe(id: String): RecipeEntity? {
    val _sql: String = "SELECT * FROM recipes WHERE id = ? AND deletedAt IS NULL"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfSourceUrl: Int = getColumnIndexOrThrow(_stmt, "sourceUrl")
        val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "imageUrl")
        val _columnIndexOfAuthor: Int = getColumnIndexOrThrow(_stmt, "author")
        val _columnIndexOfServingsText: Int = getColumnIndexOrThrow(_stmt, "servingsText")
        val _columnIndexOfServings: Int = getColumnIndexOrThrow(_stmt, "servings")
        val _columnIndexOfPrepMinutes: Int = getColumnIndexOrThrow(_stmt, "prepMinutes")
        val _columnIndexOfCookMinutes: Int = getColumnIndexOrThrow(_stmt, "cookMinutes")
        val _columnIndexOfTotalMinutes: Int = getColumnIndexOrThrow(_stmt, "totalMinutes")
        val _columnIndexOfIngredients: Int = getColumnIndexOrThrow(_stmt, "ingredients")
        val _columnIndexOfInstructions: Int = getColumnIndexOrThrow(_stmt, "instructions")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _columnIndexOfRating: Int = getColumnIndexOrThrow(_stmt, "rating")
        val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "isFavorite")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deletedAt")
        val _columnIndexOfServerRevision: Int = getColumnIndexOrThrow(_stmt, "serverRevision")
        val _columnIndexOfIsDirty: Int = getColumnIndexOrThrow(_stmt, "isDirty")
        val _result: RecipeEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          val _tmpSourceUrl: String?
          if (_stmt.isNull(_columnIndexOfSourceUrl)) {
            _tmpSourceUrl = null
          } else {
            _tmpSourceUrl = _stmt.getText(_columnIndexOfSourceUrl)
          }
          val _tmpImageUrl: String?
          if (_stmt.isNull(_columnIndexOfImageUrl)) {
            _tmpImageUrl = null
          } else {
            _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl)
          }
          val _tmpAuthor: String?
          if (_stmt.isNull(_columnIndexOfAuthor)) {
            _tmpAuthor = null
          } else {
            _tmpAuthor = _stmt.getText(_columnIndexOfAuthor)
          }
          val _tmpServingsText: String?
          if (_stmt.isNull(_columnIndexOfServingsText)) {
            _tmpServingsText = null
          } else {
            _tmpServingsText = _stmt.getText(_columnIndexOfServingsText)
          }
          val _tmpServings: Int?
          if (_stmt.isNull(_columnIndexOfServings)) {
            _tmpServings = null
          } else {
            _tmpServings = _stmt.getLong(_columnIndexOfServings).toInt()
          }
          val _tmpPrepMinutes: Int?
          if (_stmt.isNull(_columnIndexOfPrepMinutes)) {
            _tmpPrepMinutes = null
          } else {
            _tmpPrepMinutes = _stmt.getLong(_columnIndexOfPrepMinutes).toInt()
          }
          val _tmpCookMinutes: Int?
          if (_stmt.isNull(_columnIndexOfCookMinutes)) {
            _tmpCookMinutes = null
          } else {
            _tmpCookMinutes = _stmt.getLong(_columnIndexOfCookMinutes).toInt()
          }
          val _tmpTotalMinutes: Int?
          if (_stmt.isNull(_columnIndexOfTotalMinutes)) {
            _tmpTotalMinutes = null
          } else {
            _tmpTotalMinutes = _stmt.getLong(_columnIndexOfTotalMinutes).toInt()
          }
          val _tmpIngredients: List<String>
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfIngredients)
          _tmpIngredients = __converters.jsonToStrings(_tmp)
          val _tmpInstructions: List<InstructionSection>
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfInstructions)
          _tmpInstructions = __converters.jsonToSections(_tmp_1)
          val _tmpNotes: String?
          if (_stmt.isNull(_columnIndexOfNotes)) {
            _tmpNotes = null
          } else {
            _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          }
          val _tmpRating: Int?
          if (_stmt.isNull(_columnIndexOfRating)) {
            _tmpRating = null
          } else {
            _tmpRating = _stmt.getLong(_columnIndexOfRating).toInt()
          }
          val _tmpIsFavorite: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
          _tmpIsFavorite = _tmp_2 != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpDeletedAt: Long?
          if (_stmt.isNull(_columnIndexOfDeletedAt)) {
            _tmpDeletedAt = null
          } else {
            _tmpDeletedAt = _stmt.getLong(_columnIndexOfDeletedAt)
          }
          val _tmpServerRevision: Long?
          if (_stmt.isNull(_columnIndexOfServerRevision)) {
            _tmpServerRevision = null
          } else {
            _tmpServerRevision = _stmt.getLong(_columnIndexOfServerRevision)
          }
          val _tmpIsDirty: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsDirty).toInt()
          _tmpIsDirty = _tmp_3 != 0
          _result = RecipeEntity(_tmpId,_tmpTitle,_tmpDescription,_tmpSourceUrl,_tmpImageUrl,_tmpAuthor,_tmpServingsText,_tmpServings,_tmpPrepMinutes,_tmpCookMinutes,_tmpTotalMinutes,_tmpIngredients,_tmpInstructions,_tmpNotes,_tmpRating,_tmpIsFavorite,_tmpCreatedAt,_tmpUpdatedAt,_tmpDeletedAt,_tmpServerRevision,_tmpIsDirty)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Looks a tag up by exact name equality on a read-only connection. It returns null when there is
   * no match and builds a result from the first row only.
   */
  public override suspend fun findTag(name: String): TagEntity? {
    val _sql: String = "SELECT * FROM tags WHERE name = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, name)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _result: TagEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          // TagEntity is built from the id and name columns; no relations are loaded for a tag.
          _result = TagEntity(_tmpId,_tmpName)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns every recipe whose isDirty is 1, each with its tags, photos and collection links. The
   * query has no deletedAt filter, so soft-deleted recipes are included. The arguments true, true
   * give a read-only transaction, so the main query and the relation queries see one consistent
   * state.
   */
  public override suspend fun getDirtyRecipes(): List<FullRecipe> {
    val _sql: String = "SELECT * FROM recipes WHERE isDirty = 1"
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfSourceUrl: Int = getColumnIndexOrThrow(_stmt, "sourceUrl")
        val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "imageUrl")
        val _columnIndexOfAuthor: Int = getColumnIndexOrThrow(_stmt, "author")
        val _columnIndexOfServingsText: Int = getColumnIndexOrThrow(_stmt, "servingsText")
        val _columnIndexOfServings: Int = getColumnIndexOrThrow(_stmt, "servings")
        val _columnIndexOfPrepMinutes: Int = getColumnIndexOrThrow(_stmt, "prepMinutes")
        val _columnIndexOfCookMinutes: Int = getColumnIndexOrThrow(_stmt, "cookMinutes")
        val _columnIndexOfTotalMinutes: Int = getColumnIndexOrThrow(_stmt, "totalMinutes")
        val _columnIndexOfIngredients: Int = getColumnIndexOrThrow(_stmt, "ingredients")
        val _columnIndexOfInstructions: Int = getColumnIndexOrThrow(_stmt, "instructions")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _columnIndexOfRating: Int = getColumnIndexOrThrow(_stmt, "rating")
        val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "isFavorite")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deletedAt")
        val _columnIndexOfServerRevision: Int = getColumnIndexOrThrow(_stmt, "serverRevision")
        val _columnIndexOfIsDirty: Int = getColumnIndexOrThrow(_stmt, "isDirty")
        val _collectiontagsAscomBelbevanLetsgetcookitDataTagEntity: ArrayMap<String, MutableList<TagEntity>> = ArrayMap()
        val _collectionrecipePhotosAscomBelbevanLetsgetcookitDataRecipePhotoEntity: ArrayMap<String, MutableList<RecipePhotoEntity>> = ArrayMap()
        val _collectionrecipeCollectionsAscomBelbevanLetsgetcookitDataRecipeCollectionEntity: ArrayMap<String, MutableList<RecipeCollectionEntity>> = ArrayMap()
        // Same two-pass scheme as observeRecipe. The first pass seeds the three maps for every
        // dirty id, and after the relation fetchers run, every row is mapped rather than just the
        // first.
        while (_stmt.step()) {
          val _tmpKey: String
          _tmpKey = _stmt.getText(_columnIndexOfId)
          if (!_collectiontagsAscomBelbevanLetsgetcookitDataTagEntity.containsKey(_tmpKey)) {
            _collectiontagsAscomBelbevanLetsgetcookitDataTagEntity[_tmpKey] = mutableListOf()
          }
          val _tmpKey_1: String
          _tmpKey_1 = _stmt.getText(_columnIndexOfId)
          if (!_collectionrecipePhotosAscomBelbevanLetsgetcookitDataRecipePhotoEntity.containsKey(_tmpKey_1)) {
            _collectionrecipePhotosAscomBelbevanLetsgetcookitDataRecipePhotoEntity[_tmpKey_1] = mutableListOf()
          }
          val _tmpKey_2: String
          _tmpKey_2 = _stmt.getText(_columnIndexOfId)
          if (!_collectionrecipeCollectionsAscomBelbevanLetsgetcookitDataRecipeCollectionEntity.containsKey(_tmpKey_2)) {
            _collectionrecipeCollectionsAscomBelbevanLetsgetcookitDataRecipeCollectionEntity[_tmpKey_2] = mutableListOf()
          }
        }
        // The statement is rewound so that the loop below re-reads the same dirty rows. This query
        // has no parameters, so nothing needs rebinding.
        _stmt.reset()
        __fetchRelationshiptagsAscomBelbevanLetsgetcookitDataTagEntity(_connection,
            _collectiontagsAscomBelbevanLetsgetcookitDataTagEntity)
        __fetchRelationshiprecipePhotosAscomBelbevanLetsgetcookitDataRecipePhotoEntity(_connection,
            _collectionrecipePhotosAscomBelbevanLetsgetcookitDataRecipePhotoEntity)
        __fetchRelationshiprecipeCollectionsAscomBelbevanLetsgetcookitDataRecipeCollectionEntity(_connection,
            _collectionrecipeCollectionsAscomBelbevanLetsgetcookitDataRecipeCollectionEntity)
        // One FullRecipe per dirty row, in the order SQLite returns them; the query has no ORDER
        // BY.
        val _result: MutableList<FullRecipe> = mutableListOf()
        while (_stmt.step()) {
          val _item: FullRecipe
          val _tmpRecipe: RecipeEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          val _tmpSourceUrl: String?
          if (_stmt.isNull(_columnIndexOfSourceUrl)) {
            _tmpSourceUrl = null
          } else {
            _tmpSourceUrl = _stmt.getText(_columnIndexOfSourceUrl)
          }
          val _tmpImageUrl: String?
          if (_stmt.isNull(_columnIndexOfImageUrl)) {
            _tmpImageUrl = null
          } else {
            _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl)
          }
          val _tmpAuthor: String?
          if (_stmt.isNull(_columnIndexOfAuthor)) {
            _tmpAuthor = null
          } else {
            _tmpAuthor = _stmt.getText(_columnIndexOfAuthor)
          }
          val _tmpServingsText: String?
          if (_stmt.isNull(_columnIndexOfServingsText)) {
            _tmpServingsText = null
          } else {
            _tmpServingsText = _stmt.getText(_columnIndexOfServingsText)
          }
          val _tmpServings: Int?
          if (_stmt.isNull(_columnIndexOfServings)) {
            _tmpServings = null
          } else {
            _tmpServings = _stmt.getLong(_columnIndexOfServings).toInt()
          }
          val _tmpPrepMinutes: Int?
          if (_stmt.isNull(_columnIndexOfPrepMinutes)) {
            _tmpPrepMinutes = null
          } else {
            _tmpPrepMinutes = _stmt.getLong(_columnIndexOfPrepMinutes).toInt()
          }
          val _tmpCookMinutes: Int?
          if (_stmt.isNull(_columnIndexOfCookMinutes)) {
            _tmpCookMinutes = null
          } else {
            _tmpCookMinutes = _stmt.getLong(_columnIndexOfCookMinutes).toInt()
          }
          val _tmpTotalMinutes: Int?
          if (_stmt.isNull(_columnIndexOfTotalMinutes)) {
            _tmpTotalMinutes = null
          } else {
            _tmpTotalMinutes = _stmt.getLong(_columnIndexOfTotalMinutes).toInt()
          }
          val _tmpIngredients: List<String>
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfIngredients)
          _tmpIngredients = __converters.jsonToStrings(_tmp)
          val _tmpInstructions: List<InstructionSection>
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfInstructions)
          _tmpInstructions = __converters.jsonToSections(_tmp_1)
          val _tmpNotes: String?
          if (_stmt.isNull(_columnIndexOfNotes)) {
            _tmpNotes = null
          } else {
            _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          }
          val _tmpRating: Int?
          if (_stmt.isNull(_columnIndexOfRating)) {
            _tmpRating = null
          } else {
            _tmpRating = _stmt.getLong(_columnIndexOfRating).toInt()
          }
          val _tmpIsFavorite: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
          _tmpIsFavorite = _tmp_2 != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpDeletedAt: Long?
          if (_stmt.isNull(_columnIndexOfDeletedAt)) {
            _tmpDeletedAt = null
          } else {
            _tmpDeletedAt = _stmt.getLong(_columnIndexOfDeletedAt)
          }
          val _tmpServerRevision: Long?
          if (_stmt.isNull(_columnIndexOfServerRevision)) {
            _tmpServerRevision = null
          } else {
            _tmpServerRevision = _stmt.getLong(_columnIndexOfServerRevision)
          }
          val _tmpIsDirty: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsDirty).toInt()
          _tmpIsDirty = _tmp_3 != 0
          _tmpRecipe = RecipeEntity(_tmpId,_tmpTitle,_tmpDescription,_tmpSourceUrl,_tmpImageUrl,_tmpAuthor,_tmpServingsText,_tmpServings,_tmpPrepMinutes,_tmpCookMinutes,_tmpTotalMinutes,_tmpIngredients,_tmpInstructions,_tmpNotes,_tmpRating,_tmpIsFavorite,_tmpCreatedAt,_tmpUpdatedAt,_tmpDeletedAt,_tmpServerRevision,_tmpIsDirty)
          val _tmpTagsCollection: MutableList<TagEntity>
          val _tmpKey_3: String
          _tmpKey_3 = _stmt.getText(_columnIndexOfId)
          // Every key was seeded in the first pass, so getValue finds a list even for a recipe
          // with no tags.
          _tmpTagsCollection = _collectiontagsAscomBelbevanLetsgetcookitDataTagEntity.getValue(_tmpKey_3)
          val _tmpPhotosCollection: MutableList<RecipePhotoEntity>
          val _tmpKey_4: String
          _tmpKey_4 = _stmt.getText(_columnIndexOfId)
          _tmpPhotosCollection = _collectionrecipePhotosAscomBelbevanLetsgetcookitDataRecipePhotoEntity.getValue(_tmpKey_4)
          val _tmpCollectionsCollection: MutableList<RecipeCollectionEntity>
          val _tmpKey_5: String
          _tmpKey_5 = _stmt.getText(_columnIndexOfId)
          _tmpCollectionsCollection = _collectionrecipeCollectionsAscomBelbevanLetsgetcookitDataRecipeCollectionEntity.getValue(_tmpKey_5)
          _item = FullRecipe(_tmpRecipe,_tmpTagsCollection,_tmpPhotosCollection,_tmpCollectionsCollection)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits how many recipes currently have isDirty = 1, including soft-deleted ones, and emits
   * again after any change to recipes.
   */
  public override fun observeDirtyCount(): Flow<Int> {
    val _sql: String = "SELECT COUNT(*) FROM recipes WHERE isDirty = 1"
    return createFlow(__db, false, arrayOf<String>("recipes")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        // COUNT(*) without GROUP BY always yields exactly one row, so the else branch is only a
        // fallback. The count is narrowed to Int.
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reads a recipe by id whether or not deletedAt is set. It returns null only when no row has
   * this id at all.
   */
  public override suspend fun getRecipeIncludingDeleted(id: String): RecipeEntity? {
    val _sql: String = "SELECT * FROM recipes WHERE id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfSourceUrl: Int = getColumnIndexOrThrow(_stmt, "sourceUrl")
        val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "imageUrl")
        val _columnIndexOfAuthor: Int = getColumnIndexOrThrow(_stmt, "author")
        val _columnIndexOfServingsText: Int = getColumnIndexOrThrow(_stmt, "servingsText")
        val _columnIndexOfServings: Int = getColumnIndexOrThrow(_stmt, "servings")
        val _columnIndexOfPrepMinutes: Int = getColumnIndexOrThrow(_stmt, "prepMinutes")
        val _columnIndexOfCookMinutes: Int = getColumnIndexOrThrow(_stmt, "cookMinutes")
        val _columnIndexOfTotalMinutes: Int = getColumnIndexOrThrow(_stmt, "totalMinutes")
        val _columnIndexOfIngredients: Int = getColumnIndexOrThrow(_stmt, "ingredients")
        val _columnIndexOfInstructions: Int = getColumnIndexOrThrow(_stmt, "instructions")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _columnIndexOfRating: Int = getColumnIndexOrThrow(_stmt, "rating")
        val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "isFavorite")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deletedAt")
        val _columnIndexOfServerRevision: Int = getColumnIndexOrThrow(_stmt, "serverRevision")
        val _columnIndexOfIsDirty: Int = getColumnIndexOrThrow(_stmt, "isDirty")
        val _result: RecipeEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          val _tmpSourceUrl: String?
          if (_stmt.isNull(_columnIndexOfSourceUrl)) {
            _tmpSourceUrl = null
          } else {
            _tmpSourceUrl = _stmt.getText(_columnIndexOfSourceUrl)
          }
          val _tmpImageUrl: String?
          if (_stmt.isNull(_columnIndexOfImageUrl)) {
            _tmpImageUrl = null
          } else {
            _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl)
          }
          val _tmpAuthor: String?
          if (_stmt.isNull(_columnIndexOfAuthor)) {
            _tmpAuthor = null
          } else {
            _tmpAuthor = _stmt.getText(_columnIndexOfAuthor)
          }
          val _tmpServingsText: String?
          if (_stmt.isNull(_columnIndexOfServingsText)) {
            _tmpServingsText = null
          } else {
            _tmpServingsText = _stmt.getText(_columnIndexOfServingsText)
          }
          val _tmpServings: Int?
          if (_stmt.isNull(_columnIndexOfServings)) {
            _tmpServings = null
          } else {
            _tmpServings = _stmt.getLong(_columnIndexOfServings).toInt()
          }
          val _tmpPrepMinutes: Int?
          if (_stmt.isNull(_columnIndexOfPrepMinutes)) {
            _tmpPrepMinutes = null
          } else {
            _tmpPrepMinutes = _stmt.getLong(_columnIndexOfPrepMinutes).toInt()
          }
          val _tmpCookMinutes: Int?
          if (_stmt.isNull(_columnIndexOfCookMinutes)) {
            _tmpCookMinutes = null
          } else {
            _tmpCookMinutes = _stmt.getLong(_columnIndexOfCookMinutes).toInt()
          }
          val _tmpTotalMinutes: Int?
          if (_stmt.isNull(_columnIndexOfTotalMinutes)) {
            _tmpTotalMinutes = null
          } else {
            _tmpTotalMinutes = _stmt.getLong(_columnIndexOfTotalMinutes).toInt()
          }
          val _tmpIngredients: List<String>
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfIngredients)
          _tmpIngredients = __converters.jsonToStrings(_tmp)
          val _tmpInstructions: List<InstructionSection>
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfInstructions)
          _tmpInstructions = __converters.jsonToSections(_tmp_1)
          val _tmpNotes: String?
          if (_stmt.isNull(_columnIndexOfNotes)) {
            _tmpNotes = null
          } else {
            _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          }
          val _tmpRating: Int?
          if (_stmt.isNull(_columnIndexOfRating)) {
            _tmpRating = null
          } else {
            _tmpRating = _stmt.getLong(_columnIndexOfRating).toInt()
          }
          val _tmpIsFavorite: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
          _tmpIsFavorite = _tmp_2 != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpDeletedAt: Long?
          if (_stmt.isNull(_columnIndexOfDeletedAt)) {
            _tmpDeletedAt = null
          } else {
            _tmpDeletedAt = _stmt.getLong(_columnIndexOfDeletedAt)
          }
          val _tmpServerRevision: Long?
          if (_stmt.isNull(_columnIndexOfServerRevision)) {
            _tmpServerRevision = null
          } else {
            _tmpServerRevision = _stmt.getLong(_columnIndexOfServerRevision)
          }
          val _tmpIsDirty: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsDirty).toInt()
          _tmpIsDirty = _tmp_3 != 0
          _result = RecipeEntity(_tmpId,_tmpTitle,_tmpDescription,_tmpSourceUrl,_tmpImageUrl,_tmpAuthor,_tmpServingsText,_tmpServings,_tmpPrepMinutes,_tmpCookMinutes,_tmpTotalMinutes,_tmpIngredients,_tmpInstructions,_tmpNotes,_tmpRating,_tmpIsFavorite,_tmpCreatedAt,_tmpUpdatedAt,_tmpDeletedAt,_tmpServerRevision,_tmpIsDirty)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns one recipe's photos ordered by position ascending, whatever their download or upload
   * state. An unknown recipeId gives an empty list.
   */
  public override suspend fun getPhotos(recipeId: String): List<RecipePhotoEntity> {
    val _sql: String = "SELECT * FROM recipe_photos WHERE recipeId = ? ORDER BY position"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, recipeId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfRecipeId: Int = getColumnIndexOrThrow(_stmt, "recipeId")
        val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
        val _columnIndexOfWidth: Int = getColumnIndexOrThrow(_stmt, "width")
        val _columnIndexOfHeight: Int = getColumnIndexOrThrow(_stmt, "height")
        val _columnIndexOfIsDownloaded: Int = getColumnIndexOrThrow(_stmt, "isDownloaded")
        val _columnIndexOfIsUploaded: Int = getColumnIndexOrThrow(_stmt, "isUploaded")
        val _columnIndexOfSourceUrl: Int = getColumnIndexOrThrow(_stmt, "sourceUrl")
        val _result: MutableList<RecipePhotoEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: RecipePhotoEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpRecipeId: String
          _tmpRecipeId = _stmt.getText(_columnIndexOfRecipeId)
          val _tmpPosition: Int
          // position, width and height are non-null columns, read as Long and narrowed to Int.
          _tmpPosition = _stmt.getLong(_columnIndexOfPosition).toInt()
          val _tmpWidth: Int
          _tmpWidth = _stmt.getLong(_columnIndexOfWidth).toInt()
          val _tmpHeight: Int
          _tmpHeight = _stmt.getLong(_columnIndexOfHeight).toInt()
          val _tmpIsDownloaded: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsDownloaded).toInt()
          _tmpIsDownloaded = _tmp != 0
          val _tmpIsUploaded: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsUploaded).toInt()
          _tmpIsUploaded = _tmp_1 != 0
          val _tmpSourceUrl: String?
          if (_stmt.isNull(_columnIndexOfSourceUrl)) {
            _tmpSourceUrl = null
          } else {
            _tmpSourceUrl = _stmt.getText(_columnIndexOfSourceUrl)
          }
          _item = RecipePhotoEntity(_tmpId,_tmpRecipeId,_tmpPosition,_tmpWidth,_tmpHeight,_tmpIsDownloaded,_tmpIsUploaded,_tmpSourceUrl)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits every photo marked as downloaded, across all recipes, including recipes that are
   * soft-deleted. The list is ordered only by position, so photos of different recipes are
   * interleaved.
   */
  public override fun observeDownloadedPhotos(): Flow<List<RecipePhotoEntity>> {
    val _sql: String = "SELECT * FROM recipe_photos WHERE isDownloaded = 1 ORDER BY position"
    return createFlow(__db, false, arrayOf<String>("recipe_photos")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfRecipeId: Int = getColumnIndexOrThrow(_stmt, "recipeId")
        val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
        val _columnIndexOfWidth: Int = getColumnIndexOrThrow(_stmt, "width")
        val _columnIndexOfHeight: Int = getColumnIndexOrThrow(_stmt, "height")
        val _columnIndexOfIsDownloaded: Int = getColumnIndexOrThrow(_stmt, "isDownloaded")
        val _columnIndexOfIsUploaded: Int = getColumnIndexOrThrow(_stmt, "isUploaded")
        val _columnIndexOfSourceUrl: Int = getColumnIndexOrThrow(_stmt, "sourceUrl")
        val _result: MutableList<RecipePhotoEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: RecipePhotoEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpRecipeId: String
          _tmpRecipeId = _stmt.getText(_columnIndexOfRecipeId)
          val _tmpPosition: Int
          _tmpPosition = _stmt.getLong(_columnIndexOfPosition).toInt()
          val _tmpWidth: Int
          _tmpWidth = _stmt.getLong(_columnIndexOfWidth).toInt()
          val _tmpHeight: Int
          _tmpHeight = _stmt.getLong(_columnIndexOfHeight).toInt()
          val _tmpIsDownloaded: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsDownloaded).toInt()
          _tmpIsDownloaded = _tmp != 0
          val _tmpIsUploaded: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsUploaded).toInt()
          _tmpIsUploaded = _tmp_1 != 0
          val _tmpSourceUrl: String?
          if (_stmt.isNull(_columnIndexOfSourceUrl)) {
            _tmpSourceUrl = null
          } else {
            _tmpSourceUrl = _stmt.getText(_columnIndexOfSourceUrl)
          }
          _item = RecipePhotoEntity(_tmpId,_tmpRecipeId,_tmpPosition,_tmpWidth,_tmpHeight,_tmpIsDownloaded,_tmpIsUploaded,_tmpSourceUrl)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the ids of this recipe's photos that are not in keep. The SQL is built before the
   * connection is taken because the placeholder count depends on keep.size.
   */
  public override suspend fun photoIdsExcept(recipeId: String, keep: List<String>): List<String> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT id FROM recipe_photos WHERE recipeId = ? AND id NOT IN (")
    val _inputSize: Int = keep.size
    // appendPlaceholders writes one ? for each kept id. With keep = [a, b], the statement ends in
    // NOT IN (?,?), recipeId takes index 1 and a and b take 2 and 3. An empty keep yields NOT IN
    // (), which SQLite accepts as an empty list, so every photo id of the recipe is returned.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, recipeId)
        _argIndex = 2
        // Kept ids are bound from index 2 upward in list order, right after recipeId at index 1.
        for (_item: String in keep) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        val _result: MutableList<String> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: String
          _item_1 = _stmt.getText(0)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns photos that are present locally (isDownloaded = 1) but not yet uploaded, and only
   * those whose recipe is not soft-deleted. A photo whose recipe row is missing is dropped by the
   * inner join.
   */
  public override suspend fun getPhotosToUpload(): List<RecipePhotoEntity> {
    val _sql: String = "\n" +
            "        SELECT p.* FROM recipe_photos p JOIN recipes r ON r.id = p.recipeId\n" +
            "        WHERE p.isUploaded = 0 AND p.isDownloaded = 1 AND r.deletedAt IS NULL\n" +
            "        "
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfRecipeId: Int = getColumnIndexOrThrow(_stmt, "recipeId")
        val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
        val _columnIndexOfWidth: Int = getColumnIndexOrThrow(_stmt, "width")
        val _columnIndexOfHeight: Int = getColumnIndexOrThrow(_stmt, "height")
        val _columnIndexOfIsDownloaded: Int = getColumnIndexOrThrow(_stmt, "isDownloaded")
        val _columnIndexOfIsUploaded: Int = getColumnIndexOrThrow(_stmt, "isUploaded")
        val _columnIndexOfSourceUrl: Int = getColumnIndexOrThrow(_stmt, "sourceUrl")
        val _result: MutableList<RecipePhotoEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: RecipePhotoEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpRecipeId: String
          _tmpRecipeId = _stmt.getText(_columnIndexOfRecipeId)
          val _tmpPosition: Int
          _tmpPosition = _stmt.getLong(_columnIndexOfPosition).toInt()
          val _tmpWidth: Int
          _tmpWidth = _stmt.getLong(_columnIndexOfWidth).toInt()
          val _tmpHeight: Int
          _tmpHeight = _stmt.getLong(_columnIndexOfHeight).toInt()
          val _tmpIsDownloaded: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsDownloaded).toInt()
          _tmpIsDownloaded = _tmp != 0
          val _tmpIsUploaded: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsUploaded).toInt()
          _tmpIsUploaded = _tmp_1 != 0
          val _tmpSourceUrl: String?
          if (_stmt.isNull(_columnIndexOfSourceUrl)) {
            _tmpSourceUrl = null
          } else {
            _tmpSourceUrl = _stmt.getText(_columnIndexOfSourceUrl)
          }
          _item = RecipePhotoEntity(_tmpId,_tmpRecipeId,_tmpPosition,_tmpWidth,_tmpHeight,_tmpIsDownloaded,_tmpIsUploaded,_tmpSourceUrl)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits the count for exactly the same filter as getPhotosToUpload. It reruns on changes to
   * either table, since deleting or restoring a recipe changes the count too.
   */
  public override fun observePhotosToUploadCount(): Flow<Int> {
    val _sql: String = "\n" +
            "        SELECT COUNT(*) FROM recipe_photos p JOIN recipes r ON r.id = p.recipeId\n" +
            "        WHERE p.isUploaded = 0 AND p.isDownloaded = 1 AND r.deletedAt IS NULL\n" +
            "        "
    return createFlow(__db, false, arrayOf<String>("recipe_photos", "recipes")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns photos not yet marked downloaded whose recipe is not soft-deleted. Upload state is not
   * checked here.
   */
  public override suspend fun getPhotosToDownload(): List<RecipePhotoEntity> {
    val _sql: String = "\n" +
            "        SELECT p.* FROM recipe_photos p JOIN recipes r ON r.id = p.recipeId\n" +
            "        WHERE p.isDownloaded = 0 AND r.deletedAt IS NULL\n" +
            "        "
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfRecipeId: Int = getColumnIndexOrThrow(_stmt, "recipeId")
        val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
        val _columnIndexOfWidth: Int = getColumnIndexOrThrow(_stmt, "width")
        val _columnIndexOfHeight: Int = getColumnIndexOrThrow(_stmt, "height")
        val _columnIndexOfIsDownloaded: Int = getColumnIndexOrThrow(_stmt, "isDownloaded")
        val _columnIndexOfIsUploaded: Int = getColumnIndexOrThrow(_stmt, "isUploaded")
        val _columnIndexOfSourceUrl: Int = getColumnIndexOrThrow(_stmt, "sourceUrl")
        val _result: MutableList<RecipePhotoEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: RecipePhotoEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpRecipeId: String
          _tmpRecipeId = _stmt.getText(_columnIndexOfRecipeId)
          val _tmpPosition: Int
          _tmpPosition = _stmt.getLong(_columnIndexOfPosition).toInt()
          val _tmpWidth: Int
          _tmpWidth = _stmt.getLong(_columnIndexOfWidth).toInt()
          val _tmpHeight: Int
          _tmpHeight = _stmt.getLong(_columnIndexOfHeight).toInt()
          val _tmpIsDownloaded: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsDownloaded).toInt()
          _tmpIsDownloaded = _tmp != 0
          val _tmpIsUploaded: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsUploaded).toInt()
          _tmpIsUploaded = _tmp_1 != 0
          val _tmpSourceUrl: String?
          if (_stmt.isNull(_columnIndexOfSourceUrl)) {
            _tmpSourceUrl = null
          } else {
            _tmpSourceUrl = _stmt.getText(_columnIndexOfSourceUrl)
          }
          _item = RecipePhotoEntity(_tmpId,_tmpRecipeId,_tmpPosition,_tmpWidth,_tmpHeight,_tmpIsDownloaded,_tmpIsUploaded,_tmpSourceUrl)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns live recipes that have an imageUrl but no recipe_photos row at all. One photo of any
   * state is enough to exclude a recipe.
   */
  public override suspend fun getRecipesWithoutPhotos(): List<RecipeEntity> {
    val _sql: String = "\n" +
            "        SELECT * FROM recipes r\n" +
            "        WHERE r.imageUrl IS NOT NULL AND r.deletedAt IS NULL\n" +
            "          AND NOT EXISTS (SELECT 1 FROM recipe_photos p WHERE p.recipeId = r.id)\n" +
            "        "
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfSourceUrl: Int = getColumnIndexOrThrow(_stmt, "sourceUrl")
        val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "imageUrl")
        val _columnIndexOfAuthor: Int = getColumnIndexOrThrow(_stmt, "author")
        val _columnIndexOfServingsText: Int = getColumnIndexOrThrow(_stmt, "servingsText")
        val _columnIndexOfServings: Int = getColumnIndexOrThrow(_stmt, "servings")
        val _columnIndexOfPrepMinutes: Int = getColumnIndexOrThrow(_stmt, "prepMinutes")
        val _columnIndexOfCookMinutes: Int = getColumnIndexOrThrow(_stmt, "cookMinutes")
        val _columnIndexOfTotalMinutes: Int = getColumnIndexOrThrow(_stmt, "totalMinutes")
        val _columnIndexOfIngredients: Int = getColumnIndexOrThrow(_stmt, "ingredients")
        val _columnIndexOfInstructions: Int = getColumnIndexOrThrow(_stmt, "instructions")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _columnIndexOfRating: Int = getColumnIndexOrThrow(_stmt, "rating")
        val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "isFavorite")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deletedAt")
        val _columnIndexOfServerRevision: Int = getColumnIndexOrThrow(_stmt, "serverRevision")
        val _columnIndexOfIsDirty: Int = getColumnIndexOrThrow(_stmt, "isDirty")
        val _result: MutableList<RecipeEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: RecipeEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          val _tmpSourceUrl: String?
          if (_stmt.isNull(_columnIndexOfSourceUrl)) {
            _tmpSourceUrl = null
          } else {
            _tmpSourceUrl = _stmt.getText(_columnIndexOfSourceUrl)
          }
          val _tmpImageUrl: String?
          if (_stmt.isNull(_columnIndexOfImageUrl)) {
            _tmpImageUrl = null
          } else {
            _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl)
          }
          val _tmpAuthor: String?
          if (_stmt.isNull(_columnIndexOfAuthor)) {
            _tmpAuthor = null
          } else {
            _tmpAuthor = _stmt.getText(_columnIndexOfAuthor)
          }
          val _tmpServingsText: String?
          if (_stmt.isNull(_columnIndexOfServingsText)) {
            _tmpServingsText = null
          } else {
            _tmpServingsText = _stmt.getText(_columnIndexOfServingsText)
          }
          val _tmpServings: Int?
          if (_stmt.isNull(_columnIndexOfServings)) {
            _tmpServings = null
          } else {
            _tmpServings = _stmt.getLong(_columnIndexOfServings).toInt()
          }
          val _tmpPrepMinutes: Int?
          if (_stmt.isNull(_columnIndexOfPrepMinutes)) {
            _tmpPrepMinutes = null
          } else {
            _tmpPrepMinutes = _stmt.getLong(_columnIndexOfPrepMinutes).toInt()
          }
          val _tmpCookMinutes: Int?
          if (_stmt.isNull(_columnIndexOfCookMinutes)) {
            _tmpCookMinutes = null
          } else {
            _tmpCookMinutes = _stmt.getLong(_columnIndexOfCookMinutes).toInt()
          }
          val _tmpTotalMinutes: Int?
          if (_stmt.isNull(_columnIndexOfTotalMinutes)) {
            _tmpTotalMinutes = null
          } else {
            _tmpTotalMinutes = _stmt.getLong(_columnIndexOfTotalMinutes).toInt()
          }
          val _tmpIngredients: List<String>
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfIngredients)
          _tmpIngredients = __converters.jsonToStrings(_tmp)
          val _tmpInstructions: List<InstructionSection>
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfInstructions)
          _tmpInstructions = __converters.jsonToSections(_tmp_1)
          val _tmpNotes: String?
          if (_stmt.isNull(_columnIndexOfNotes)) {
            _tmpNotes = null
          } else {
            _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          }
          val _tmpRating: Int?
          if (_stmt.isNull(_columnIndexOfRating)) {
            _tmpRating = null
          } else {
            _tmpRating = _stmt.getLong(_columnIndexOfRating).toInt()
          }
          val _tmpIsFavorite: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
          _tmpIsFavorite = _tmp_2 != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpDeletedAt: Long?
          if (_stmt.isNull(_columnIndexOfDeletedAt)) {
            _tmpDeletedAt = null
          } else {
            _tmpDeletedAt = _stmt.getLong(_columnIndexOfDeletedAt)
          }
          val _tmpServerRevision: Long?
          if (_stmt.isNull(_columnIndexOfServerRevision)) {
            _tmpServerRevision = null
          } else {
            _tmpServerRevision = _stmt.getLong(_columnIndexOfServerRevision)
          }
          val _tmpIsDirty: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsDirty).toInt()
          _tmpIsDirty = _tmp_3 != 0
          _item = RecipeEntity(_tmpId,_tmpTitle,_tmpDescription,_tmpSourceUrl,_tmpImageUrl,_tmpAuthor,_tmpServingsText,_tmpServings,_tmpPrepMinutes,_tmpCookMinutes,_tmpTotalMinutes,_tmpIngredients,_tmpInstructions,_tmpNotes,_tmpRating,_tmpIsFavorite,_tmpCreatedAt,_tmpUpdatedAt,_tmpDeletedAt,_tmpServerRevision,_tmpIsDirty)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the ids of photos whose recipe was soft-deleted strictly before the given time. With
   * before = 1000, a recipe deleted at 999 is included and one deleted at 1000 is not; live
   * recipes are never included.
   */
  public override suspend fun getPhotoIdsOfDeletedRecipes(before: Long): List<String> {
    val _sql: String = "\n" +
            "        SELECT p.id FROM recipe_photos p JOIN recipes r ON r.id = p.recipeId\n" +
            "        WHERE r.deletedAt IS NOT NULL AND r.deletedAt < ?\n" +
            "        "
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, before)
        val _result: MutableList<String> = mutableListOf()
        while (_stmt.step()) {
          val _item: String
          _item = _stmt.getText(0)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Sets the favorite flag, stamps updatedAt with now and marks the recipe dirty in one UPDATE. An
   * id with no row changes nothing and raises no error.
   */
  public override suspend fun setFavorite(
    id: String,
    favorite: Boolean,
    now: Long,
  ): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE recipes SET isFavorite = ?, updatedAt = ?, isDirty = 1 WHERE id = ?"
    // use closes the statement after the single step. step executes the UPDATE once; its result is
    // not checked, so the number of affected rows is not reported.
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      val _tmp: Int = if (favorite) 1 else 0
      _stmt.bindLong(_argIndex, _tmp.toLong())
      _argIndex = 2
      _stmt.bindLong(_argIndex, now)
      _argIndex = 3
      _stmt.bindText(_argIndex, id)
      _stmt.step()
    }
  }

  /**
   * Soft delete: now is bound to both deletedAt and updatedAt, and the row is marked dirty. The
   * row, its photos and its links all remain in the database.
   */
  public override suspend fun markDeleted(id: String, now: Long): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE recipes SET deletedAt = ?, updatedAt = ?, isDirty = 1 WHERE id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, now)
      _argIndex = 2
      _stmt.bindLong(_argIndex, now)
      _argIndex = 3
      _stmt.bindText(_argIndex, id)
      _stmt.step()
    }
  }

  /**
   * Undoes a soft delete by clearing deletedAt, stamping updatedAt and marking the row dirty.
   * Restoring a recipe that was never deleted still bumps updatedAt and isDirty.
   */
  public override suspend fun restore(id: String, now: Long): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE recipes SET deletedAt = NULL, updatedAt = ?, isDirty = 1 WHERE id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, now)
      _argIndex = 2
      _stmt.bindText(_argIndex, id)
      _stmt.step()
    }
  }

  /**
   * Removes only this recipe's link rows in recipe_tags. The tags table is not touched, so tag
   * names can remain with no links.
   */
  public override suspend fun clearRecipeTags(recipeId: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM recipe_tags WHERE recipeId = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, recipeId)
      _stmt.step()
    }
  }

  /**
   * Removes this recipe's recipe_collections rows and nothing else.
   */
  public override suspend fun clearRecipeCollections(recipeId: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM recipe_collections WHERE recipeId = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, recipeId)
      _stmt.step()
    }
  }

  /**
   * Sets isDirty = 1 on every recipe, including soft-deleted ones, so getDirtyRecipes afterwards
   * returns the whole table.
   */
  public override suspend fun markAllDirty(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE recipes SET isDirty = 1"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  /**
   * Deletes photo rows by id. The ids become one ? each, bound from index 1. An empty list yields
   * IN (), which matches no row and deletes nothing.
   */
  public override suspend fun deletePhotos(ids: List<String>): Unit = performSuspending(__db, false, true) { _connection ->
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("DELETE FROM recipe_photos WHERE id IN (")
    appendPlaceholders(_stringBuilder, ids.size)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      for (_item: String in ids) {
        _stmt.bindText(_argIndex, _item)
        _argIndex++
      }
      _stmt.step()
    }
  }

  /**
   * Sets isUploaded on one photo. The query filters on isUploaded = 0, so the photo then drops out
   * of getPhotosToUpload and its count.
   */
  public override suspend fun markPhotoUploaded(id: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE recipe_photos SET isUploaded = 1 WHERE id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, id)
      _stmt.step()
    }
  }

  /**
   * Marks a photo as downloaded and records the width and height it was given, replacing the
   * stored size. The update happens in one statement, so the flag and the size change together.
   */
  public override suspend fun markPhotoDownloaded(
    id: String,
    width: Int,
    height: Int,
  ): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE recipe_photos SET isDownloaded = 1, width = ?, height = ? WHERE id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, width.toLong())
      _argIndex = 2
      _stmt.bindLong(_argIndex, height.toLong())
      _argIndex = 3
      _stmt.bindText(_argIndex, id)
      _stmt.step()
    }
  }

  /**
   * Clears isUploaded on every photo. After this, getPhotosToUpload returns every downloaded photo
   * of a live recipe.
   */
  public override suspend fun markAllPhotosNotUploaded(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE recipe_photos SET isUploaded = 0"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  /**
   * Stamps updatedAt and sets isDirty without touching any other column. This is used when a
   * change lives outside the recipe row but must still mark it dirty.
   */
  public override suspend fun markDirty(id: String, now: Long): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE recipes SET updatedAt = ?, isDirty = 1 WHERE id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, now)
      _argIndex = 2
      _stmt.bindText(_argIndex, id)
      _stmt.step()
    }
  }

  /**
   * Fills each recipe id's list in _map with the tags linked to it. It joins recipe_tags to tags
   * and routes each result row by its recipeId.
   */
  private fun __fetchRelationshiptagsAscomBelbevanLetsgetcookitDataTagEntity(_connection: SQLiteConnection, _map: ArrayMap<String, MutableList<TagEntity>>) {
    val _mapKeySet: Set<String> = _map.keys
    // With no keys there is nothing to fetch. This also keeps the query from being built with an
    // empty IN list.
    if (_mapKeySet.isEmpty()) {
      return
    }
    // More than 999 keys are split by recursiveFetchArrayMap into smaller maps of at most 999 keys
    // each, and this method is called again for each one. This keeps every statement within 999
    // bound parameters, one per key.
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, true) { _tmpMap ->
        __fetchRelationshiptagsAscomBelbevanLetsgetcookitDataTagEntity(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // The junction's recipeId is selected as a third column so that each tag row can be routed
    // back to its recipe.
    _stringBuilder.append("SELECT `tags`.`id` AS `id`,`tags`.`name` AS `name`,_junction.`recipeId` FROM `recipe_tags` AS _junction INNER JOIN `tags` ON (_junction.`tagId` = `tags`.`id`) WHERE _junction.`recipeId` IN (")
    val _inputSize: Int = _mapKeySet.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in _mapKeySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      // _junction.recipeId;
      val _itemKeyIndex: Int = 2
      // Fixed indices follow the SELECT list: tag id at 0, name at 1, and the junction's recipeId
      // at 2 as the routing key.
      val _columnIndexOfId: Int = 0
      val _columnIndexOfName: Int = 1
      while (_stmt.step()) {
        val _tmpKey: String
        _tmpKey = _stmt.getText(_itemKeyIndex)
        // A row whose recipe id is not a key in this map is skipped. Matching rows are appended to
        // the seeded list in the order SQLite returns them.
        val _tmpRelation: MutableList<TagEntity>? = _map[_tmpKey]
        if (_tmpRelation != null) {
          val _item_1: TagEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          _item_1 = TagEntity(_tmpId,_tmpName)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Fills each recipe id's list in _map with its photo rows. This query has no ORDER BY, so a
   * FullRecipe's photos come in whatever order SQLite returns, not sorted by position as getPhotos
   * sorts them.
   */
  private fun __fetchRelationshiprecipePhotosAscomBelbevanLetsgetcookitDataRecipePhotoEntity(_connection: SQLiteConnection, _map: ArrayMap<String, MutableList<RecipePhotoEntity>>) {
    val _mapKeySet: Set<String> = _map.keys
    if (_mapKeySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, true) { _tmpMap ->
        __fetchRelationshiprecipePhotosAscomBelbevanLetsgetcookitDataRecipePhotoEntity(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `id`,`recipeId`,`position`,`width`,`height`,`isDownloaded`,`isUploaded`,`sourceUrl` FROM `recipe_photos` WHERE `recipeId` IN (")
    val _inputSize: Int = _mapKeySet.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in _mapKeySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      // getColumnIndex returns -1 when recipeId is not in the result. The method then returns and
      // leaves every list empty, and the finally block still closes the statement.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "recipeId")
      if (_itemKeyIndex == -1) {
        return
      }
      // Column positions are fixed by the explicit SELECT list above, so each index must change if
      // that list is reordered.
      val _columnIndexOfId: Int = 0
      val _columnIndexOfRecipeId: Int = 1
      val _columnIndexOfPosition: Int = 2
      val _columnIndexOfWidth: Int = 3
      val _columnIndexOfHeight: Int = 4
      val _columnIndexOfIsDownloaded: Int = 5
      val _columnIndexOfIsUploaded: Int = 6
      val _columnIndexOfSourceUrl: Int = 7
      while (_stmt.step()) {
        val _tmpKey: String
        _tmpKey = _stmt.getText(_itemKeyIndex)
        val _tmpRelation: MutableList<RecipePhotoEntity>? = _map[_tmpKey]
        if (_tmpRelation != null) {
          val _item_1: RecipePhotoEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpRecipeId: String
          _tmpRecipeId = _stmt.getText(_columnIndexOfRecipeId)
          val _tmpPosition: Int
          _tmpPosition = _stmt.getLong(_columnIndexOfPosition).toInt()
          val _tmpWidth: Int
          _tmpWidth = _stmt.getLong(_columnIndexOfWidth).toInt()
          val _tmpHeight: Int
          _tmpHeight = _stmt.getLong(_columnIndexOfHeight).toInt()
          val _tmpIsDownloaded: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsDownloaded).toInt()
          _tmpIsDownloaded = _tmp != 0
          val _tmpIsUploaded: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsUploaded).toInt()
          _tmpIsUploaded = _tmp_1 != 0
          val _tmpSourceUrl: String?
          if (_stmt.isNull(_columnIndexOfSourceUrl)) {
            _tmpSourceUrl = null
          } else {
            _tmpSourceUrl = _stmt.getText(_columnIndexOfSourceUrl)
          }
          _item_1 = RecipePhotoEntity(_tmpId,_tmpRecipeId,_tmpPosition,_tmpWidth,_tmpHeight,_tmpIsDownloaded,_tmpIsUploaded,_tmpSourceUrl)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Fills each recipe id's list in _map with its recipe_collections rows, using the same empty-map
   * and 999-key chunking rules as the other two fetchers.
   */
  private
      fun __fetchRelationshiprecipeCollectionsAscomBelbevanLetsgetcookitDataRecipeCollectionEntity(_connection: SQLiteConnection,
      _map: ArrayMap<String, MutableList<RecipeCollectionEntity>>) {
    val _mapKeySet: Set<String> = _map.keys
    if (_mapKeySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, true) { _tmpMap ->
        __fetchRelationshiprecipeCollectionsAscomBelbevanLetsgetcookitDataRecipeCollectionEntity(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `recipeId`,`collectionId` FROM `recipe_collections` WHERE `recipeId` IN (")
    val _inputSize: Int = _mapKeySet.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in _mapKeySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      // If the recipeId column is missing from the result, the method returns early and every list
      // stays empty; the finally block still closes the statement.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "recipeId")
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfRecipeId: Int = 0
      val _columnIndexOfCollectionId: Int = 1
      while (_stmt.step()) {
        val _tmpKey: String
        _tmpKey = _stmt.getText(_itemKeyIndex)
        val _tmpRelation: MutableList<RecipeCollectionEntity>? = _map[_tmpKey]
        if (_tmpRelation != null) {
          val _item_1: RecipeCollectionEntity
          val _tmpRecipeId: String
          _tmpRecipeId = _stmt.getText(_columnIndexOfRecipeId)
          val _tmpCollectionId: String
          _tmpCollectionId = _stmt.getText(_columnIndexOfCollectionId)
          // Each link row becomes a RecipeCollectionEntity from the recipeId and collectionId
          // columns. Rows are appended in the order SQLite returns them.
          _item_1 = RecipeCollectionEntity(_tmpRecipeId,_tmpCollectionId)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * Returns an empty list, so no converter classes are reported. The Converters used above is
     * created directly in its own field.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
