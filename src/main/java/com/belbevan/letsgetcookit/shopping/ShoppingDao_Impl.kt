/*
 * Implements ShoppingDao over Room for the shopping_items table, mapping each ShoppingItemEntity
 * to twelve columns and back. The list fields amounts and sources are stored as text produced by
 * the shared __converters instance and are parsed back through it on every read, so the writing
 * and reading converters must agree. Writes go through a single upsert adapter, for one item or a
 * list, and applyRemote runs the superclass body in a transaction. Suspend reads run once on a
 * read-only connection; observeItems and observeDirtyCount are Flows that re-query whenever
 * shopping_items changes.
 */
package com.belbevan.letsgetcookit.shopping

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.belbevan.letsgetcookit.`data`.Converters
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("ktlint:standard:max-line-length", "ktlint:standard:wildcard-import")
public class ShoppingDao_Impl(
  __db: RoomDatabase,
) : ShoppingDao() {
  /**
   * The database every statement here runs on; it is assigned once in init.
   */
  private val __db: RoomDatabase

  /**
   * A single Converters instance shared by both binds and all row readers. It turns amounts and
   * sources into text for storage and back into lists when reading.
   */
  private val __converters: Converters = Converters()

  /**
   * Tries the insert first. On a uniqueness conflict it runs the update, which finds the row by id
   * and overwrites all twelve columns.
   */
  private val __upsertAdapterOfShoppingItemEntity: EntityUpsertAdapter<ShoppingItemEntity>
  init {
    this.__db = __db
    this.__upsertAdapterOfShoppingItemEntity = EntityUpsertAdapter<ShoppingItemEntity>(object : EntityInsertAdapter<ShoppingItemEntity>() {
      // Twelve columns and twelve placeholders, in the same order as the bind indices 1–12 below.
      // Reordering one without the other would store values in the wrong columns.
      protected override fun createQuery(): String = "INSERT INTO `shopping_items` (`id`,`name`,`key`,`amounts`,`aisle`,`isChecked`,`sources`,`createdAt`,`updatedAt`,`deletedAt`,`serverRevision`,`isDirty`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"

      // The only nullable columns are deletedAt and serverRevision, which are bound as NULL when
      // absent. Every other field, including aisle, is bound as a non-null value.
      protected override fun bind(statement: SQLiteStatement, entity: ShoppingItemEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.name)
        statement.bindText(3, entity.key)
        // The amounts list is written as the single text value returned by amountsToJson. The
        // readers undo this with jsonToAmounts, so changing either side alone breaks
        // round-tripping of stored rows.
        statement.bindText(4, __converters.amountsToJson(entity.amounts))
        statement.bindText(5, entity.aisle)
        // isChecked is stored as 1 or 0. findToBuy filters on isChecked = 0, and observeItems
        // sorts on this value.
        val _tmp: Int = if (entity.isChecked) 1 else 0
        statement.bindLong(6, _tmp.toLong())
        // The sources list is flattened to one text value through stringsToJson and restored with
        // jsonToStrings on read.
        statement.bindText(7, __converters.stringsToJson(entity.sources))
        statement.bindLong(8, entity.createdAt)
        statement.bindLong(9, entity.updatedAt)
        // A null deletedAt marks a live item. Most reads keep only rows where this column IS NULL.
        val _tmpDeletedAt: Long? = entity.deletedAt
        if (_tmpDeletedAt == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, _tmpDeletedAt)
        }
        val _tmpServerRevision: Long? = entity.serverRevision
        if (_tmpServerRevision == null) {
          statement.bindNull(11)
        } else {
          statement.bindLong(11, _tmpServerRevision)
        }
        val _tmp_1: Int = if (entity.isDirty) 1 else 0
        statement.bindLong(12, _tmp_1.toLong())
      }
    }, object : EntityDeleteOrUpdateAdapter<ShoppingItemEntity>() {
      // Thirteen placeholders: twelve for the SET list and a final one for WHERE id.
      protected override fun createQuery(): String = "UPDATE `shopping_items` SET `id` = ?,`name` = ?,`key` = ?,`amounts` = ?,`aisle` = ?,`isChecked` = ?,`sources` = ?,`createdAt` = ?,`updatedAt` = ?,`deletedAt` = ?,`serverRevision` = ?,`isDirty` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ShoppingItemEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.name)
        statement.bindText(3, entity.key)
        statement.bindText(4, __converters.amountsToJson(entity.amounts))
        statement.bindText(5, entity.aisle)
        val _tmp: Int = if (entity.isChecked) 1 else 0
        statement.bindLong(6, _tmp.toLong())
        statement.bindText(7, __converters.stringsToJson(entity.sources))
        statement.bindLong(8, entity.createdAt)
        statement.bindLong(9, entity.updatedAt)
        val _tmpDeletedAt: Long? = entity.deletedAt
        if (_tmpDeletedAt == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, _tmpDeletedAt)
        }
        val _tmpServerRevision: Long? = entity.serverRevision
        if (_tmpServerRevision == null) {
          statement.bindNull(11)
        } else {
          statement.bindLong(11, _tmpServerRevision)
        }
        val _tmp_1: Int = if (entity.isDirty) 1 else 0
        statement.bindLong(12, _tmp_1.toLong())
        // Binds the id a second time as the WHERE key. Because SET id receives the same value, the
        // matched row keeps its key.
        statement.bindText(13, entity.id)
      }
    })
  }

  /**
   * A write on a non-read-only connection inside a transaction, so the insert attempt and the
   * fallback update commit as one.
   */
  public override suspend fun upsert(item: ShoppingItemEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfShoppingItemEntity.upsert(_connection, item)
  }

  /**
   * Upserts each item in list order within one transaction. If any item throws, none of the list
   * is kept. An empty list writes nothing.
   */
  public override suspend fun upsertAll(items: List<ShoppingItemEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfShoppingItemEntity.upsert(_connection, items)
  }

  /**
   * Runs the superclass's applyRemote inside one transaction, so every statement that body issues
   * through this DAO commits together or is rolled back if it throws.
   */
  public override suspend fun applyRemote(item: ShoppingItemEntity): Unit = performInTransactionSuspending(__db) {
    super@ShoppingDao_Impl.applyRemote(item)
  }

  /**
   * Emits the live items, re-querying whenever shopping_items is written through Room.
   */
  public override fun observeItems(): Flow<List<ShoppingItemEntity>> {
    // Sorts unchecked items (0) before checked ones (1), then by lowercased name. For example,
    // unchecked "milk" and "Bread" plus checked "apples" come out as Bread, milk, apples.
    val _sql: String = "SELECT * FROM shopping_items WHERE deletedAt IS NULL ORDER BY isChecked, lower(name)"
    // Only shopping_items is observed. A change in another table does not re-run this query even
    // if it feeds the items' data.
    return createFlow(__db, false, arrayOf<String>("shopping_items")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Looking columns up by name keeps the reader correct whatever order SELECT * returns. A
        // missing column throws rather than reading the wrong slot.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfKey: Int = getColumnIndexOrThrow(_stmt, "key")
        val _columnIndexOfAmounts: Int = getColumnIndexOrThrow(_stmt, "amounts")
        val _columnIndexOfAisle: Int = getColumnIndexOrThrow(_stmt, "aisle")
        val _columnIndexOfIsChecked: Int = getColumnIndexOrThrow(_stmt, "isChecked")
        val _columnIndexOfSources: Int = getColumnIndexOrThrow(_stmt, "sources")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deletedAt")
        val _columnIndexOfServerRevision: Int = getColumnIndexOrThrow(_stmt, "serverRevision")
        val _columnIndexOfIsDirty: Int = getColumnIndexOrThrow(_stmt, "isDirty")
        val _result: MutableList<ShoppingItemEntity> = mutableListOf()
        // One entity per row. No rows gives an empty list, never null.
        while (_stmt.step()) {
          val _item: ShoppingItemEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpKey: String
          _tmpKey = _stmt.getText(_columnIndexOfKey)
          val _tmpAmounts: List<Amount>
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfAmounts)
          // The stored text is handed to jsonToAmounts as read. The column is read with getText
          // and no null check, so this reader expects amounts never to be NULL.
          _tmpAmounts = __converters.jsonToAmounts(_tmp)
          val _tmpAisle: String
          _tmpAisle = _stmt.getText(_columnIndexOfAisle)
          val _tmpIsChecked: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsChecked).toInt()
          // Any non-zero stored value counts as checked.
          _tmpIsChecked = _tmp_1 != 0
          val _tmpSources: List<String>
          val _tmp_2: String
          _tmp_2 = _stmt.getText(_columnIndexOfSources)
          // Restores sources from its stored text the same way amounts is restored above.
          _tmpSources = __converters.jsonToStrings(_tmp_2)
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
          // isDirty follows the same 1/0 encoding: non-zero reads as true.
          _tmpIsDirty = _tmp_3 != 0
          _item = ShoppingItemEntity(_tmpId,_tmpName,_tmpKey,_tmpAmounts,_tmpAisle,_tmpIsChecked,_tmpSources,_tmpCreatedAt,_tmpUpdatedAt,_tmpDeletedAt,_tmpServerRevision,_tmpIsDirty)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally frees the statement even if a converter or column read throws
        // mid-row.
        _stmt.close()
      }
    }
  }

  /**
   * A one-off snapshot of live items in no guaranteed order, unlike observeItems, which sorts.
   */
  public override suspend fun getItems(): List<ShoppingItemEntity> {
    val _sql: String = "SELECT * FROM shopping_items WHERE deletedAt IS NULL"
    // The true, false arguments run this on a read-only connection without a transaction.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfKey: Int = getColumnIndexOrThrow(_stmt, "key")
        val _columnIndexOfAmounts: Int = getColumnIndexOrThrow(_stmt, "amounts")
        val _columnIndexOfAisle: Int = getColumnIndexOrThrow(_stmt, "aisle")
        val _columnIndexOfIsChecked: Int = getColumnIndexOrThrow(_stmt, "isChecked")
        val _columnIndexOfSources: Int = getColumnIndexOrThrow(_stmt, "sources")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deletedAt")
        val _columnIndexOfServerRevision: Int = getColumnIndexOrThrow(_stmt, "serverRevision")
        val _columnIndexOfIsDirty: Int = getColumnIndexOrThrow(_stmt, "isDirty")
        val _result: MutableList<ShoppingItemEntity> = mutableListOf()
        // Each row is rebuilt exactly as in observeItems, converters included.
        while (_stmt.step()) {
          val _item: ShoppingItemEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpKey: String
          _tmpKey = _stmt.getText(_columnIndexOfKey)
          val _tmpAmounts: List<Amount>
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfAmounts)
          _tmpAmounts = __converters.jsonToAmounts(_tmp)
          val _tmpAisle: String
          _tmpAisle = _stmt.getText(_columnIndexOfAisle)
          val _tmpIsChecked: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsChecked).toInt()
          _tmpIsChecked = _tmp_1 != 0
          val _tmpSources: List<String>
          val _tmp_2: String
          _tmp_2 = _stmt.getText(_columnIndexOfSources)
          _tmpSources = __converters.jsonToStrings(_tmp_2)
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
          _item = ShoppingItemEntity(_tmpId,_tmpName,_tmpKey,_tmpAmounts,_tmpAisle,_tmpIsChecked,_tmpSources,_tmpCreatedAt,_tmpUpdatedAt,_tmpDeletedAt,_tmpServerRevision,_tmpIsDirty)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the live item with this id. Gives null when no row has the id or when that row is
   * soft-deleted.
   */
  public override suspend fun getItem(id: String): ShoppingItemEntity? {
    val _sql: String = "SELECT * FROM shopping_items WHERE id = ? AND deletedAt IS NULL"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The id is passed as a bound parameter, not spliced into the SQL text.
        _stmt.bindText(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfKey: Int = getColumnIndexOrThrow(_stmt, "key")
        val _columnIndexOfAmounts: Int = getColumnIndexOrThrow(_stmt, "amounts")
        val _columnIndexOfAisle: Int = getColumnIndexOrThrow(_stmt, "aisle")
        val _columnIndexOfIsChecked: Int = getColumnIndexOrThrow(_stmt, "isChecked")
        val _columnIndexOfSources: Int = getColumnIndexOrThrow(_stmt, "sources")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deletedAt")
        val _columnIndexOfServerRevision: Int = getColumnIndexOrThrow(_stmt, "serverRevision")
        val _columnIndexOfIsDirty: Int = getColumnIndexOrThrow(_stmt, "isDirty")
        val _result: ShoppingItemEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpKey: String
          _tmpKey = _stmt.getText(_columnIndexOfKey)
          val _tmpAmounts: List<Amount>
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfAmounts)
          _tmpAmounts = __converters.jsonToAmounts(_tmp)
          val _tmpAisle: String
          _tmpAisle = _stmt.getText(_columnIndexOfAisle)
          val _tmpIsChecked: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsChecked).toInt()
          _tmpIsChecked = _tmp_1 != 0
          val _tmpSources: List<String>
          val _tmp_2: String
          _tmp_2 = _stmt.getText(_columnIndexOfSources)
          _tmpSources = __converters.jsonToStrings(_tmp_2)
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
          _result = ShoppingItemEntity(_tmpId,_tmpName,_tmpKey,_tmpAmounts,_tmpAisle,_tmpIsChecked,_tmpSources,_tmpCreatedAt,_tmpUpdatedAt,_tmpDeletedAt,_tmpServerRevision,_tmpIsDirty)
        } else {
          // Reached when the filtered query matches no row.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Like getItem but without the deletedAt filter, so a soft-deleted item is returned with
   * deletedAt set rather than hidden.
   */
  public override suspend fun getIncludingDeleted(id: String): ShoppingItemEntity? {
    val _sql: String = "SELECT * FROM shopping_items WHERE id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfKey: Int = getColumnIndexOrThrow(_stmt, "key")
        val _columnIndexOfAmounts: Int = getColumnIndexOrThrow(_stmt, "amounts")
        val _columnIndexOfAisle: Int = getColumnIndexOrThrow(_stmt, "aisle")
        val _columnIndexOfIsChecked: Int = getColumnIndexOrThrow(_stmt, "isChecked")
        val _columnIndexOfSources: Int = getColumnIndexOrThrow(_stmt, "sources")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deletedAt")
        val _columnIndexOfServerRevision: Int = getColumnIndexOrThrow(_stmt, "serverRevision")
        val _columnIndexOfIsDirty: Int = getColumnIndexOrThrow(_stmt, "isDirty")
        val _result: ShoppingItemEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpKey: String
          _tmpKey = _stmt.getText(_columnIndexOfKey)
          val _tmpAmounts: List<Amount>
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfAmounts)
          _tmpAmounts = __converters.jsonToAmounts(_tmp)
          val _tmpAisle: String
          _tmpAisle = _stmt.getText(_columnIndexOfAisle)
          val _tmpIsChecked: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsChecked).toInt()
          _tmpIsChecked = _tmp_1 != 0
          val _tmpSources: List<String>
          val _tmp_2: String
          _tmp_2 = _stmt.getText(_columnIndexOfSources)
          _tmpSources = __converters.jsonToStrings(_tmp_2)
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
          _result = ShoppingItemEntity(_tmpId,_tmpName,_tmpKey,_tmpAmounts,_tmpAisle,_tmpIsChecked,_tmpSources,_tmpCreatedAt,_tmpUpdatedAt,_tmpDeletedAt,_tmpServerRevision,_tmpIsDirty)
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
   * Looks up a live, unchecked item sharing the given key. Gives null if the only matches are
   * checked or deleted.
   */
  public override suspend fun findToBuy(key: String): ShoppingItemEntity? {
    // LIMIT 1 with no ORDER BY means that if several unchecked live items share a key, which one
    // is returned is not fixed.
    val _sql: String = "SELECT * FROM shopping_items WHERE key = ? AND isChecked = 0 AND deletedAt IS NULL LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The key is matched exactly as bound, so two keys that differ only in case do not match
        // each other.
        _stmt.bindText(_argIndex, key)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfKey: Int = getColumnIndexOrThrow(_stmt, "key")
        val _columnIndexOfAmounts: Int = getColumnIndexOrThrow(_stmt, "amounts")
        val _columnIndexOfAisle: Int = getColumnIndexOrThrow(_stmt, "aisle")
        val _columnIndexOfIsChecked: Int = getColumnIndexOrThrow(_stmt, "isChecked")
        val _columnIndexOfSources: Int = getColumnIndexOrThrow(_stmt, "sources")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deletedAt")
        val _columnIndexOfServerRevision: Int = getColumnIndexOrThrow(_stmt, "serverRevision")
        val _columnIndexOfIsDirty: Int = getColumnIndexOrThrow(_stmt, "isDirty")
        val _result: ShoppingItemEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpKey: String
          _tmpKey = _stmt.getText(_columnIndexOfKey)
          val _tmpAmounts: List<Amount>
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfAmounts)
          _tmpAmounts = __converters.jsonToAmounts(_tmp)
          val _tmpAisle: String
          _tmpAisle = _stmt.getText(_columnIndexOfAisle)
          val _tmpIsChecked: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsChecked).toInt()
          _tmpIsChecked = _tmp_1 != 0
          val _tmpSources: List<String>
          val _tmp_2: String
          _tmp_2 = _stmt.getText(_columnIndexOfSources)
          _tmpSources = __converters.jsonToStrings(_tmp_2)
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
          _result = ShoppingItemEntity(_tmpId,_tmpName,_tmpKey,_tmpAmounts,_tmpAisle,_tmpIsChecked,_tmpSources,_tmpCreatedAt,_tmpUpdatedAt,_tmpDeletedAt,_tmpServerRevision,_tmpIsDirty)
        } else {
          // No unchecked live item carries this key.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns every dirty row, soft-deleted ones included, so an item whose deletedAt is set still
   * appears. Rows come in no set order.
   */
  public override suspend fun getDirty(): List<ShoppingItemEntity> {
    val _sql: String = "SELECT * FROM shopping_items WHERE isDirty = 1"
    // Read-only and outside a transaction, as with the other one-off reads.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfKey: Int = getColumnIndexOrThrow(_stmt, "key")
        val _columnIndexOfAmounts: Int = getColumnIndexOrThrow(_stmt, "amounts")
        val _columnIndexOfAisle: Int = getColumnIndexOrThrow(_stmt, "aisle")
        val _columnIndexOfIsChecked: Int = getColumnIndexOrThrow(_stmt, "isChecked")
        val _columnIndexOfSources: Int = getColumnIndexOrThrow(_stmt, "sources")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deletedAt")
        val _columnIndexOfServerRevision: Int = getColumnIndexOrThrow(_stmt, "serverRevision")
        val _columnIndexOfIsDirty: Int = getColumnIndexOrThrow(_stmt, "isDirty")
        val _result: MutableList<ShoppingItemEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: ShoppingItemEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpKey: String
          _tmpKey = _stmt.getText(_columnIndexOfKey)
          val _tmpAmounts: List<Amount>
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfAmounts)
          _tmpAmounts = __converters.jsonToAmounts(_tmp)
          val _tmpAisle: String
          _tmpAisle = _stmt.getText(_columnIndexOfAisle)
          val _tmpIsChecked: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsChecked).toInt()
          _tmpIsChecked = _tmp_1 != 0
          val _tmpSources: List<String>
          val _tmp_2: String
          _tmp_2 = _stmt.getText(_columnIndexOfSources)
          _tmpSources = __converters.jsonToStrings(_tmp_2)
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
          // Built with the same twelve-field order as the other readers; keep them in step if the
          // entity changes.
          _item = ShoppingItemEntity(_tmpId,_tmpName,_tmpKey,_tmpAmounts,_tmpAisle,_tmpIsChecked,_tmpSources,_tmpCreatedAt,_tmpUpdatedAt,_tmpDeletedAt,_tmpServerRevision,_tmpIsDirty)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Sets isDirty = 1 on every row, deleted ones included. Afterwards getDirty returns the whole
   * table.
   */
  public override suspend fun markAllDirty(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE shopping_items SET isDirty = 1"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  /**
   * Emits the number of dirty rows, deleted ones included. It emits again after any write to
   * shopping_items, even one that leaves the count unchanged.
   */
  public override fun observeDirtyCount(): Flow<Int> {
    val _sql: String = "SELECT COUNT(*) FROM shopping_items WHERE isDirty = 1"
    return createFlow(__db, false, arrayOf<String>("shopping_items")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          // Column 0 is the only column COUNT(*) returns. The count is narrowed from Long to Int.
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          // COUNT(*) always yields one row, so 0 here is only a fallback for a statement that
          // returns none.
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Returns an empty list. The converters this class uses come from the __converters field
     * constructed above.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
