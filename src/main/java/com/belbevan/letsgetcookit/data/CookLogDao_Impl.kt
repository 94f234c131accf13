/*
 * Implements CookLogDao over Room for the cook_log table. It binds each CookLogEntity's ten fields
 * to statement parameters and reads result rows back into entities. All writes go through a single
 * upsert adapter, and applyRemote runs the superclass body inside a transaction. Suspend reads run
 * once on a read-only connection. Flow reads run again whenever Room sees cook_log change. Rows
 * with deletedAt set are hidden from observeForRecipe and getEntry. getIncludingDeleted, getDirty
 * and markAllDirty do not filter on deletedAt, so soft-deleted entries still take part in those.
 */
package com.belbevan.letsgetcookit.`data`

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("ktlint:standard:max-line-length", "ktlint:standard:wildcard-import")
public class CookLogDao_Impl(
  __db: RoomDatabase,
) : CookLogDao() {
  /**
   * The database that every query and write in this class runs against; it is set once in init and
   * never replaced.
   */
  private val __db: RoomDatabase

  /**
   * Pairs an insert statement with an update-by-id statement. An upsert first tries the insert,
   * and if that fails on a uniqueness conflict it runs the update instead, so saving an existing
   * id overwrites its row rather than failing.
   */
  private val __upsertAdapterOfCookLogEntity: EntityUpsertAdapter<CookLogEntity>
  init {
    this.__db = __db
    this.__upsertAdapterOfCookLogEntity = EntityUpsertAdapter<CookLogEntity>(object : EntityInsertAdapter<CookLogEntity>() {
      // The column list and the ten placeholders must stay in the same order as the bind indices
      // below. Adding a field to the entity means extending this query, both binds and every read.
      protected override fun createQuery(): String = "INSERT INTO `cook_log` (`id`,`recipeId`,`cookedAt`,`rating`,`note`,`createdAt`,`updatedAt`,`deletedAt`,`serverRevision`,`isDirty`) VALUES (?,?,?,?,?,?,?,?,?,?)"

      // Nullable fields (rating, note, deletedAt, serverRevision) are bound as SQL NULL when
      // absent, so a missing rating is stored as NULL rather than as 0.
      protected override fun bind(statement: SQLiteStatement, entity: CookLogEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.recipeId)
        statement.bindLong(3, entity.cookedAt)
        val _tmpRating: Int? = entity.rating
        if (_tmpRating == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmpRating.toLong())
        }
        val _tmpNote: String? = entity.note
        if (_tmpNote == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpNote)
        }
        statement.bindLong(6, entity.createdAt)
        statement.bindLong(7, entity.updatedAt)
        val _tmpDeletedAt: Long? = entity.deletedAt
        if (_tmpDeletedAt == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmpDeletedAt)
        }
        val _tmpServerRevision: Long? = entity.serverRevision
        if (_tmpServerRevision == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmpServerRevision)
        }
        // SQLite has no boolean type, so isDirty is stored as 1 for true and 0 for false. The
        // queries below filter on isDirty = 1, which relies on this encoding.
        val _tmp: Int = if (entity.isDirty) 1 else 0
        statement.bindLong(10, _tmp.toLong())
      }
    }, object : EntityDeleteOrUpdateAdapter<CookLogEntity>() {
      // Has eleven placeholders: ten for the SET list plus a final one for the WHERE clause. The
      // binding must supply eleven values.
      protected override fun createQuery(): String = "UPDATE `cook_log` SET `id` = ?,`recipeId` = ?,`cookedAt` = ?,`rating` = ?,`note` = ?,`createdAt` = ?,`updatedAt` = ?,`deletedAt` = ?,`serverRevision` = ?,`isDirty` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: CookLogEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.recipeId)
        statement.bindLong(3, entity.cookedAt)
        val _tmpRating: Int? = entity.rating
        if (_tmpRating == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmpRating.toLong())
        }
        val _tmpNote: String? = entity.note
        if (_tmpNote == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpNote)
        }
        statement.bindLong(6, entity.createdAt)
        statement.bindLong(7, entity.updatedAt)
        val _tmpDeletedAt: Long? = entity.deletedAt
        if (_tmpDeletedAt == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmpDeletedAt)
        }
        val _tmpServerRevision: Long? = entity.serverRevision
        if (_tmpServerRevision == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmpServerRevision)
        }
        val _tmp: Int = if (entity.isDirty) 1 else 0
        statement.bindLong(10, _tmp.toLong())
        // Parameter 11 is the WHERE id. Because SET id binds the same value, the update rewrites
        // every column of the matching row but never changes its key.
        statement.bindText(11, entity.id)
      }
    })
  }

  /**
   * Runs as a write (not read-only) inside a transaction, so the insert attempt and any fallback
   * update commit together.
   */
  public override suspend fun upsert(entry: CookLogEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfCookLogEntity.upsert(_connection, entry)
  }

  /**
   * Runs the superclass's own applyRemote inside one transaction. Whatever statements that body
   * issues through this DAO commit together or are all rolled back if it throws.
   */
  public override suspend fun applyRemote(entry: CookLogEntity): Unit = performInTransactionSuspending(__db) {
    super@CookLogDao_Impl.applyRemote(entry)
  }

  /**
   * Lists the live (not soft-deleted) entries for one recipe, newest cookedAt first. Entries with
   * equal cookedAt come back in no set order.
   */
  public override fun observeForRecipe(recipeId: String): Flow<List<CookLogEntity>> {
    val _sql: String = "SELECT * FROM cook_log WHERE recipeId = ? AND deletedAt IS NULL ORDER BY cookedAt DESC"
    // The table list tells Room which writes invalidate this Flow. Any change to cook_log re-runs
    // the query and emits a new list, even if the change touched another recipe.
    return createFlow(__db, false, arrayOf<String>("cook_log")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, recipeId)
        // Columns are looked up by name, so SELECT * can return them in any order. A missing
        // column throws instead of reading the wrong index.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfRecipeId: Int = getColumnIndexOrThrow(_stmt, "recipeId")
        val _columnIndexOfCookedAt: Int = getColumnIndexOrThrow(_stmt, "cookedAt")
        val _columnIndexOfRating: Int = getColumnIndexOrThrow(_stmt, "rating")
        val _columnIndexOfNote: Int = getColumnIndexOrThrow(_stmt, "note")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deletedAt")
        val _columnIndexOfServerRevision: Int = getColumnIndexOrThrow(_stmt, "serverRevision")
        val _columnIndexOfIsDirty: Int = getColumnIndexOrThrow(_stmt, "isDirty")
        val _result: MutableList<CookLogEntity> = mutableListOf()
        // Each step advances one row. An empty result leaves the loop at once and emits an empty
        // list, not null.
        while (_stmt.step()) {
          val _item: CookLogEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpRecipeId: String
          _tmpRecipeId = _stmt.getText(_columnIndexOfRecipeId)
          val _tmpCookedAt: Long
          _tmpCookedAt = _stmt.getLong(_columnIndexOfCookedAt)
          val _tmpRating: Int?
          if (_stmt.isNull(_columnIndexOfRating)) {
            _tmpRating = null
          } else {
            // Ratings are stored as 64-bit integers and narrowed to Int here. A stored value of 4
            // comes back as 4; a value beyond Int range would wrap on conversion.
            _tmpRating = _stmt.getLong(_columnIndexOfRating).toInt()
          }
          val _tmpNote: String?
          if (_stmt.isNull(_columnIndexOfNote)) {
            _tmpNote = null
          } else {
            _tmpNote = _stmt.getText(_columnIndexOfNote)
          }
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
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsDirty).toInt()
          // Any non-zero value reads as true. A stored 1 gives true, a stored 0 gives false.
          _tmpIsDirty = _tmp != 0
          _item = CookLogEntity(_tmpId,_tmpRecipeId,_tmpCookedAt,_tmpRating,_tmpNote,_tmpCreatedAt,_tmpUpdatedAt,_tmpDeletedAt,_tmpServerRevision,_tmpIsDirty)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally releases the statement even when a column lookup or read throws
        // partway through.
        _stmt.close()
      }
    }
  }

  /**
   * Fetches one live entry by id. Returns null both when no row has that id and when the row is
   * soft-deleted.
   */
  public override suspend fun getEntry(id: String): CookLogEntity? {
    val _sql: String = "SELECT * FROM cook_log WHERE id = ? AND deletedAt IS NULL"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfRecipeId: Int = getColumnIndexOrThrow(_stmt, "recipeId")
        val _columnIndexOfCookedAt: Int = getColumnIndexOrThrow(_stmt, "cookedAt")
        val _columnIndexOfRating: Int = getColumnIndexOrThrow(_stmt, "rating")
        val _columnIndexOfNote: Int = getColumnIndexOrThrow(_stmt, "note")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deletedAt")
        val _columnIndexOfServerRevision: Int = getColumnIndexOrThrow(_stmt, "serverRevision")
        val _columnIndexOfIsDirty: Int = getColumnIndexOrThrow(_stmt, "isDirty")
        val _result: CookLogEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpRecipeId: String
          _tmpRecipeId = _stmt.getText(_columnIndexOfRecipeId)
          val _tmpCookedAt: Long
          _tmpCookedAt = _stmt.getLong(_columnIndexOfCookedAt)
          val _tmpRating: Int?
          if (_stmt.isNull(_columnIndexOfRating)) {
            _tmpRating = null
          } else {
            _tmpRating = _stmt.getLong(_columnIndexOfRating).toInt()
          }
          val _tmpNote: String?
          if (_stmt.isNull(_columnIndexOfNote)) {
            _tmpNote = null
          } else {
            _tmpNote = _stmt.getText(_columnIndexOfNote)
          }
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
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsDirty).toInt()
          _tmpIsDirty = _tmp != 0
          _result = CookLogEntity(_tmpId,_tmpRecipeId,_tmpCookedAt,_tmpRating,_tmpNote,_tmpCreatedAt,_tmpUpdatedAt,_tmpDeletedAt,_tmpServerRevision,_tmpIsDirty)
        } else {
          // Reached when the query finds nothing, for example when the id was soft-deleted and so
          // was excluded by deletedAt IS NULL.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same read as getEntry but without the deletedAt filter, so a soft-deleted entry is still
   * returned with its deletedAt timestamp set.
   */
  public override suspend fun getIncludingDeleted(id: String): CookLogEntity? {
    val _sql: String = "SELECT * FROM cook_log WHERE id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfRecipeId: Int = getColumnIndexOrThrow(_stmt, "recipeId")
        val _columnIndexOfCookedAt: Int = getColumnIndexOrThrow(_stmt, "cookedAt")
        val _columnIndexOfRating: Int = getColumnIndexOrThrow(_stmt, "rating")
        val _columnIndexOfNote: Int = getColumnIndexOrThrow(_stmt, "note")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deletedAt")
        val _columnIndexOfServerRevision: Int = getColumnIndexOrThrow(_stmt, "serverRevision")
        val _columnIndexOfIsDirty: Int = getColumnIndexOrThrow(_stmt, "isDirty")
        val _result: CookLogEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpRecipeId: String
          _tmpRecipeId = _stmt.getText(_columnIndexOfRecipeId)
          val _tmpCookedAt: Long
          _tmpCookedAt = _stmt.getLong(_columnIndexOfCookedAt)
          val _tmpRating: Int?
          if (_stmt.isNull(_columnIndexOfRating)) {
            _tmpRating = null
          } else {
            _tmpRating = _stmt.getLong(_columnIndexOfRating).toInt()
          }
          val _tmpNote: String?
          if (_stmt.isNull(_columnIndexOfNote)) {
            _tmpNote = null
          } else {
            _tmpNote = _stmt.getText(_columnIndexOfNote)
          }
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
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsDirty).toInt()
          _tmpIsDirty = _tmp != 0
          _result = CookLogEntity(_tmpId,_tmpRecipeId,_tmpCookedAt,_tmpRating,_tmpNote,_tmpCreatedAt,_tmpUpdatedAt,_tmpDeletedAt,_tmpServerRevision,_tmpIsDirty)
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
   * Returns every row with isDirty = 1, soft-deleted ones included, in no set order. A row whose
   * deletedAt is set therefore still appears here.
   */
  public override suspend fun getDirty(): List<CookLogEntity> {
    val _sql: String = "SELECT * FROM cook_log WHERE isDirty = 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfRecipeId: Int = getColumnIndexOrThrow(_stmt, "recipeId")
        val _columnIndexOfCookedAt: Int = getColumnIndexOrThrow(_stmt, "cookedAt")
        val _columnIndexOfRating: Int = getColumnIndexOrThrow(_stmt, "rating")
        val _columnIndexOfNote: Int = getColumnIndexOrThrow(_stmt, "note")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deletedAt")
        val _columnIndexOfServerRevision: Int = getColumnIndexOrThrow(_stmt, "serverRevision")
        val _columnIndexOfIsDirty: Int = getColumnIndexOrThrow(_stmt, "isDirty")
        val _result: MutableList<CookLogEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: CookLogEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpRecipeId: String
          _tmpRecipeId = _stmt.getText(_columnIndexOfRecipeId)
          val _tmpCookedAt: Long
          _tmpCookedAt = _stmt.getLong(_columnIndexOfCookedAt)
          val _tmpRating: Int?
          if (_stmt.isNull(_columnIndexOfRating)) {
            _tmpRating = null
          } else {
            _tmpRating = _stmt.getLong(_columnIndexOfRating).toInt()
          }
          val _tmpNote: String?
          if (_stmt.isNull(_columnIndexOfNote)) {
            _tmpNote = null
          } else {
            _tmpNote = _stmt.getText(_columnIndexOfNote)
          }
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
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsDirty).toInt()
          _tmpIsDirty = _tmp != 0
          _item = CookLogEntity(_tmpId,_tmpRecipeId,_tmpCookedAt,_tmpRating,_tmpNote,_tmpCreatedAt,_tmpUpdatedAt,_tmpDeletedAt,_tmpServerRevision,_tmpIsDirty)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits the number of dirty rows, deleted ones included, and emits again after any write to
   * cook_log.
   */
  public override fun observeDirtyCount(): Flow<Int> {
    val _sql: String = "SELECT COUNT(*) FROM cook_log WHERE isDirty = 1"
    return createFlow(__db, false, arrayOf<String>("cook_log")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          // COUNT(*) always yields one row, so this 0 is a fallback only for a statement that
          // returns no row.
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Sets isDirty = 1 on every row, soft-deleted ones included. Afterwards getDirty returns the
   * whole table and observeDirtyCount equals the row count.
   */
  public override suspend fun markAllDirty(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE cook_log SET isDirty = 1"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  public companion object {
    /**
     * Returns an empty list because no converter class is used for cook_log columns.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
