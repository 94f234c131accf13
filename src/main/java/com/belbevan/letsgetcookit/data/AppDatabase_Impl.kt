package com.belbevan.letsgetcookit.data

import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo.Companion.read
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.belbevan.letsgetcookit.shopping.ShoppingDao
import com.belbevan.letsgetcookit.shopping.ShoppingDao_Impl
import javax.annotation.processing.Generated
import kotlin.reflect.KClass

@Suppress("ktlint:standard:filename", "ktlint:standard:class-naming")
@Generated(value = ["androidx.room.RoomProcessor"])
public class AppDatabase_Impl : AppDatabase() {
  private val _recipeDao: Lazy<RecipeDao> = lazy {
    RecipeDao_Impl(this)
  }

  private val _shoppingDao: Lazy<ShoppingDao> = lazy {
    ShoppingDao_Impl(this)
  }

  private val _collectionDao: Lazy<CollectionDao> = lazy {
    CollectionDao_Impl(this)
  }

  private val _cookLogDao: Lazy<CookLogDao> = lazy {
    CookLogDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(5, "21bce99624af50a28362fdbb107ba4b9", "9c15fe48bc115d773bc30336496d8198") {
      public override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `recipes` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT, `sourceUrl` TEXT, `imageUrl` TEXT, `author` TEXT, `servingsText` TEXT, `servings` INTEGER, `prepMinutes` INTEGER, `cookMinutes` INTEGER, `totalMinutes` INTEGER, `ingredients` TEXT NOT NULL, `instructions` TEXT NOT NULL, `notes` TEXT, `rating` INTEGER, `isFavorite` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `deletedAt` INTEGER, `serverRevision` INTEGER, `isDirty` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_recipes_createdAt` ON `recipes` (`createdAt`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `tags` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tags_name` ON `tags` (`name`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `recipe_tags` (`recipeId` TEXT NOT NULL, `tagId` TEXT NOT NULL, PRIMARY KEY(`recipeId`, `tagId`), FOREIGN KEY(`recipeId`) REFERENCES `recipes`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`tagId`) REFERENCES `tags`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_recipe_tags_tagId` ON `recipe_tags` (`tagId`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `recipe_photos` (`id` TEXT NOT NULL, `recipeId` TEXT NOT NULL, `position` INTEGER NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `isDownloaded` INTEGER NOT NULL, `isUploaded` INTEGER NOT NULL, `sourceUrl` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`recipeId`) REFERENCES `recipes`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_recipe_photos_recipeId` ON `recipe_photos` (`recipeId`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `shopping_items` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `key` TEXT NOT NULL, `amounts` TEXT NOT NULL, `aisle` TEXT NOT NULL, `isChecked` INTEGER NOT NULL, `sources` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `deletedAt` INTEGER, `serverRevision` INTEGER, `isDirty` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_shopping_items_key` ON `shopping_items` (`key`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `collections` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `deletedAt` INTEGER, `serverRevision` INTEGER, `isDirty` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `recipe_collections` (`recipeId` TEXT NOT NULL, `collectionId` TEXT NOT NULL, PRIMARY KEY(`recipeId`, `collectionId`), FOREIGN KEY(`recipeId`) REFERENCES `recipes`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_recipe_collections_collectionId` ON `recipe_collections` (`collectionId`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `cook_log` (`id` TEXT NOT NULL, `recipeId` TEXT NOT NULL, `cookedAt` INTEGER NOT NULL, `rating` INTEGER, `note` TEXT, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `deletedAt` INTEGER, `serverRevision` INTEGER, `isDirty` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_cook_log_recipeId` ON `cook_log` (`recipeId`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '21bce99624af50a28362fdbb107ba4b9')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `recipes`")
        connection.execSQL("DROP TABLE IF EXISTS `tags`")
        connection.execSQL("DROP TABLE IF EXISTS `recipe_tags`")
        connection.execSQL("DROP TABLE IF EXISTS `recipe_photos`")
        connection.execSQL("DROP TABLE IF EXISTS `shopping_items`")
        connection.execSQL("DROP TABLE IF EXISTS `collections`")
        connection.execSQL("DROP TABLE IF EXISTS `recipe_collections`")
        connection.execSQL("DROP TABLE IF EXISTS `cook_log`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        connection.execSQL("PRAGMA foreign_keys = ON")
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsRecipes: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsRecipes.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecipes.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecipes.put("description", TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecipes.put("sourceUrl", TableInfo.Column("sourceUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecipes.put("imageUrl", TableInfo.Column("imageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecipes.put("author", TableInfo.Column("author", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecipes.put("servingsText", TableInfo.Column("servingsText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecipes.put("servings", TableInfo.Column("servings", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecipes.put("prepMinutes", TableInfo.Column("prepMinutes", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecipes.put("cookMinutes", TableInfo.Column("cookMinutes", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecipes.put("totalMinutes", TableInfo.Column("totalMinutes", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecipes.put("ingredients", TableInfo.Column("ingredients", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecipes.put("instructions", TableInfo.Column("instructions", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecipes.put("notes", TableInfo.Column("notes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecipes.put("rating", TableInfo.Column("rating", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecipes.put("isFavorite", TableInfo.Column("isFavorite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecipes.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecipes.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecipes.put("deletedAt", TableInfo.Column("deletedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecipes.put("serverRevision", TableInfo.Column("serverRevision", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecipes.put("isDirty", TableInfo.Column("isDirty", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysRecipes: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesRecipes: MutableSet<TableInfo.Index> = LinkedHashSet()
        _indicesRecipes.add(TableInfo.Index("index_recipes_createdAt", false, listOf("createdAt"), listOf("ASC")))
        val _infoRecipes: TableInfo = TableInfo("recipes", _columnsRecipes, _foreignKeysRecipes, _indicesRecipes)
        val _existingRecipes: TableInfo = read(connection, "recipes")
        if (!_infoRecipes.equals(_existingRecipes)) {
          return RoomOpenDelegate.ValidationResult(false, 
                  ("recipes(com.belbevan.letsgetcookit.data.RecipeEntity).\n"
                          + " Expected:\n" + _infoRecipes + "\n"
                          + " Found:\n" + _existingRecipes))
        }
        val _columnsTags: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsTags.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTags.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysTags: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesTags: MutableSet<TableInfo.Index> = LinkedHashSet()
        _indicesTags.add(TableInfo.Index("index_tags_name", true, listOf("name"), listOf("ASC")))
        val _infoTags: TableInfo = TableInfo("tags", _columnsTags, _foreignKeysTags, _indicesTags)
        val _existingTags: TableInfo = read(connection, "tags")
        if (!_infoTags.equals(_existingTags)) {
          return RoomOpenDelegate.ValidationResult(false, 
                  ("tags(com.belbevan.letsgetcookit.data.TagEntity).\n"
                          + " Expected:\n" + _infoTags + "\n"
                          + " Found:\n" + _existingTags))
        }
        val _columnsRecipeTags: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsRecipeTags.put("recipeId", TableInfo.Column("recipeId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecipeTags.put("tagId", TableInfo.Column("tagId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysRecipeTags: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        _foreignKeysRecipeTags.add(TableInfo.ForeignKey("recipes", "CASCADE", "NO ACTION", listOf("recipeId"), listOf("id")))
        _foreignKeysRecipeTags.add(TableInfo.ForeignKey("tags", "CASCADE", "NO ACTION", listOf("tagId"), listOf("id")))
        val _indicesRecipeTags: MutableSet<TableInfo.Index> = LinkedHashSet()
        _indicesRecipeTags.add(TableInfo.Index("index_recipe_tags_tagId", false, listOf("tagId"), listOf("ASC")))
        val _infoRecipeTags: TableInfo = TableInfo("recipe_tags", _columnsRecipeTags, _foreignKeysRecipeTags, _indicesRecipeTags)
        val _existingRecipeTags: TableInfo = read(connection, "recipe_tags")
        if (!_infoRecipeTags.equals(_existingRecipeTags)) {
          return RoomOpenDelegate.ValidationResult(false, 
                  ("recipe_tags(com.belbevan.letsgetcookit.data.RecipeTagEntity).\n"
                          + " Expected:\n" + _infoRecipeTags + "\n"
                          + " Found:\n" + _existingRecipeTags))
        }
        val _columnsRecipePhotos: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsRecipePhotos.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecipePhotos.put("recipeId", TableInfo.Column("recipeId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecipePhotos.put("position", TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecipePhotos.put("width", TableInfo.Column("width", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecipePhotos.put("height", TableInfo.Column("height", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecipePhotos.put("isDownloaded", TableInfo.Column("isDownloaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecipePhotos.put("isUploaded", TableInfo.Column("isUploaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecipePhotos.put("sourceUrl", TableInfo.Column("sourceUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysRecipePhotos: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        _foreignKeysRecipePhotos.add(TableInfo.ForeignKey("recipes", "CASCADE", "NO ACTION", listOf("recipeId"), listOf("id")))
        val _indicesRecipePhotos: MutableSet<TableInfo.Index> = LinkedHashSet()
        _indicesRecipePhotos.add(TableInfo.Index("index_recipe_photos_recipeId", false, listOf("recipeId"), listOf("ASC")))
        val _infoRecipePhotos: TableInfo = TableInfo("recipe_photos", _columnsRecipePhotos, _foreignKeysRecipePhotos, _indicesRecipePhotos)
        val _existingRecipePhotos: TableInfo = read(connection, "recipe_photos")
        if (!_infoRecipePhotos.equals(_existingRecipePhotos)) {
          return RoomOpenDelegate.ValidationResult(false, 
                  ("recipe_photos(com.belbevan.letsgetcookit.data.RecipePhotoEntity).\n"
                          + " Expected:\n" + _infoRecipePhotos + "\n"
                          + " Found:\n" + _existingRecipePhotos))
        }
        val _columnsShoppingItems: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsShoppingItems.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsShoppingItems.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsShoppingItems.put("key", TableInfo.Column("key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsShoppingItems.put("amounts", TableInfo.Column("amounts", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsShoppingItems.put("aisle", TableInfo.Column("aisle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsShoppingItems.put("isChecked", TableInfo.Column("isChecked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsShoppingItems.put("sources", TableInfo.Column("sources", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsShoppingItems.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsShoppingItems.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsShoppingItems.put("deletedAt", TableInfo.Column("deletedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsShoppingItems.put("serverRevision", TableInfo.Column("serverRevision", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsShoppingItems.put("isDirty", TableInfo.Column("isDirty", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysShoppingItems: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesShoppingItems: MutableSet<TableInfo.Index> = LinkedHashSet()
        _indicesShoppingItems.add(TableInfo.Index("index_shopping_items_key", false, listOf("key"), listOf("ASC")))
        val _infoShoppingItems: TableInfo = TableInfo("shopping_items", _columnsShoppingItems, _foreignKeysShoppingItems, _indicesShoppingItems)
        val _existingShoppingItems: TableInfo = read(connection, "shopping_items")
        if (!_infoShoppingItems.equals(_existingShoppingItems)) {
          return RoomOpenDelegate.ValidationResult(false, 
                  ("shopping_items(com.belbevan.letsgetcookit.shopping.ShoppingItemEntity).\n"
                          + " Expected:\n" + _infoShoppingItems + "\n"
                          + " Found:\n" + _existingShoppingItems))
        }
        val _columnsCollections: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsCollections.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCollections.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCollections.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCollections.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCollections.put("deletedAt", TableInfo.Column("deletedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCollections.put("serverRevision", TableInfo.Column("serverRevision", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCollections.put("isDirty", TableInfo.Column("isDirty", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCollections: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesCollections: MutableSet<TableInfo.Index> = LinkedHashSet()
        val _infoCollections: TableInfo = TableInfo("collections", _columnsCollections, _foreignKeysCollections, _indicesCollections)
        val _existingCollections: TableInfo = read(connection, "collections")
        if (!_infoCollections.equals(_existingCollections)) {
          return RoomOpenDelegate.ValidationResult(false, 
                  ("collections(com.belbevan.letsgetcookit.data.CollectionEntity).\n"
                          + " Expected:\n" + _infoCollections + "\n"
                          + " Found:\n" + _existingCollections))
        }
        val _columnsRecipeCollections: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsRecipeCollections.put("recipeId", TableInfo.Column("recipeId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecipeCollections.put("collectionId", TableInfo.Column("collectionId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysRecipeCollections: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        _foreignKeysRecipeCollections.add(TableInfo.ForeignKey("recipes", "CASCADE", "NO ACTION", listOf("recipeId"), listOf("id")))
        val _indicesRecipeCollections: MutableSet<TableInfo.Index> = LinkedHashSet()
        _indicesRecipeCollections.add(TableInfo.Index("index_recipe_collections_collectionId", false, listOf("collectionId"),
                listOf("ASC")))
        val _infoRecipeCollections: TableInfo = TableInfo("recipe_collections", _columnsRecipeCollections, _foreignKeysRecipeCollections, _indicesRecipeCollections)
        val _existingRecipeCollections: TableInfo = read(connection, "recipe_collections")
        if (!_infoRecipeCollections.equals(_existingRecipeCollections)) {
          return RoomOpenDelegate.ValidationResult(false, 
                  ("recipe_collections(com.belbevan.letsgetcookit.data.RecipeCollectionEntity).\n"
                          + " Expected:\n" + _infoRecipeCollections + "\n"
                          + " Found:\n" + _existingRecipeCollections))
        }
        val _columnsCookLog: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsCookLog.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCookLog.put("recipeId", TableInfo.Column("recipeId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCookLog.put("cookedAt", TableInfo.Column("cookedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCookLog.put("rating", TableInfo.Column("rating", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCookLog.put("note", TableInfo.Column("note", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCookLog.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCookLog.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCookLog.put("deletedAt", TableInfo.Column("deletedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCookLog.put("serverRevision", TableInfo.Column("serverRevision", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCookLog.put("isDirty", TableInfo.Column("isDirty", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCookLog: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesCookLog: MutableSet<TableInfo.Index> = LinkedHashSet()
        _indicesCookLog.add(TableInfo.Index("index_cook_log_recipeId", false, listOf("recipeId"), listOf("ASC")))
        val _infoCookLog: TableInfo = TableInfo("cook_log", _columnsCookLog, _foreignKeysCookLog, _indicesCookLog)
        val _existingCookLog: TableInfo = read(connection, "cook_log")
        if (!_infoCookLog.equals(_existingCookLog)) {
          return RoomOpenDelegate.ValidationResult(false, 
                  ("cook_log(com.belbevan.letsgetcookit.data.CookLogEntity).\n"
                          + " Expected:\n" + _infoCookLog + "\n"
                          + " Found:\n" + _existingCookLog))
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = LinkedHashMap()
    val _viewTables: MutableMap<String, Set<String>> = LinkedHashMap()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "recipes", "tags", "recipe_tags", "recipe_photos",
        "shopping_items", "collections", "recipe_collections", "cook_log")
  }

  public override fun clearAllTables() {
    super.performClear(true, "recipes", "tags", "recipe_tags", "recipe_photos", "shopping_items", "collections",
        "recipe_collections", "cook_log")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = LinkedHashMap()
    _typeConvertersMap.put(RecipeDao::class, RecipeDao_Impl.Companion.getRequiredConverters())
    _typeConvertersMap.put(ShoppingDao::class, ShoppingDao_Impl.Companion.getRequiredConverters())
    _typeConvertersMap.put(CollectionDao::class, CollectionDao_Impl.Companion.getRequiredConverters())
    _typeConvertersMap.put(CookLogDao::class, CookLogDao_Impl.Companion.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = LinkedHashSet()
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    _autoMigrations.add(AppDatabase_AutoMigration_1_2_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_2_3_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_3_4_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_4_5_Impl())
    return _autoMigrations
  }

  public override fun recipeDao(): RecipeDao = _recipeDao.value

  public override fun shoppingDao(): ShoppingDao = _shoppingDao.value

  public override fun collectionDao(): CollectionDao = _collectionDao.value

  public override fun cookLogDao(): CookLogDao = _cookLogDao.value
}
