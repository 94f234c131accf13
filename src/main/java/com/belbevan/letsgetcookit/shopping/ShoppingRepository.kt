/*
 * Turns shopping-list actions into row writes through the DAO, stamping each with the injected
 * clock and setting isDirty, while reads come back as a flow of ShoppingItem values mapped from
 * the rows. Adding parses each raw line and either folds it into the row findToBuy returns for the
 * same key or inserts a new row with a fresh id and an aisle taken from the name. Deletes are soft
 * and only set deletedAt, so the restore functions can clear it again; the ids returned by the
 * clear functions are what restoreAll expects.
 */
package com.belbevan.letsgetcookit.shopping

import kotlin.time.Clock
import kotlin.uuid.Uuid
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Shopping-list writes: merging added ingredients, edits, checks, deletes and restores,
 * each of them a row write marked dirty.
 */
class ShoppingRepository(
    private val dao: ShoppingDao,
    private val now: () -> Long = { Clock.System.now().toEpochMilliseconds() },
    private val newId: () -> String = { Uuid.random().toString() },
) {
    /** Live feed of the shopping items. */
    val items: Flow<List<ShoppingItem>> =
        dao.observeItems().map { rows ->
            rows.map { it.toItem() }
        }

    /** Adds raw ingredient lines, merging amounts into an existing to-buy item with the same key. */
    suspend fun add(
        lines: List<String>,
        source: String? = null,
    ) {
        lines.forEach { raw ->
            val line = ShoppingIngredients.parse(raw)
            // A line whose parsed name is blank adds nothing, so empty or whitespace-only lines
            // are skipped.
            if (line.name.isBlank()) return@forEach
            // The clock is read once per line, so lines in one call can get different timestamps.
            val at = now()
            val existing = dao.findToBuy(line.key)
            // A merge keeps the existing id, key, aisle and checked state; a non-null source is
            // appended and duplicates dropped, so ["A"] plus "A" stays ["A"].
            if (existing != null) {
                dao.upsert(
                    existing.copy(
                        name = mergedName(existing.name, line.name),
                        amounts = ShoppingIngredients.merge(existing.amounts, line.amounts),
                        sources = (existing.sources + listOfNotNull(source)).distinct(),
                        updatedAt = at,
                        isDirty = true,
                    ),
                )
            } else {
                dao.upsert(
                    ShoppingItemEntity(
                        id = newId(),
                        name = line.name,
                        key = line.key,
                        amounts = line.amounts,
                        aisle = Aisle.of(line.name).name,
                        isChecked = false,
                        sources = listOfNotNull(source),
                        createdAt = at,
                        updatedAt = at,
                        deletedAt = null,
                        serverRevision = null,
                        isDirty = true,
                    ),
                )
            }
        }
    }

    suspend fun setChecked(
        id: String,
        checked: Boolean,
    ) = change(id) { it.copy(isChecked = checked) }

    suspend fun edit(
        id: String,
        text: String,
        aisle: Aisle,
    ) {
        val line = ShoppingIngredients.parse(text)
        // A blank parse leaves the row untouched instead of clearing its name.
        if (line.name.isBlank()) return
        change(id) { it.copy(name = line.name, key = line.key, amounts = line.amounts, aisle = aisle.name) }
    }

    suspend fun delete(id: String) = change(id) { it.copy(deletedAt = now()) }

    /** Undo for a single delete. */
    suspend fun restore(id: String) {
        // Soft-deleted rows must be readable here, and an unknown id is silently ignored.
        val row = dao.getIncludingDeleted(id) ?: return
        dao.upsert(row.copy(deletedAt = null, updatedAt = now(), isDirty = true))
    }

    suspend fun clearChecked(): List<String> = removeWhere { it.isChecked }

    suspend fun clearAll(): List<String> = removeWhere { true }

    /** Undo for a bulk delete. */
    suspend fun restoreAll(ids: List<String>) {
        ids.forEach { restore(it) }
    }

    /** Soft-deletes every row matching [predicate]; returns their ids. */
    private suspend fun removeWhere(predicate: (ShoppingItemEntity) -> Boolean): List<String> {
        val at = now()
        // All matching rows share one timestamp and are written in a single upsertAll call.
        val victims = dao.getItems().filter(predicate)
        dao.upsertAll(victims.map { it.copy(deletedAt = at, updatedAt = at, isDirty = true) })
        return victims.map { it.id }
    }

    private suspend fun change(
        id: String,
        transform: (ShoppingItemEntity) -> ShoppingItemEntity,
    ) {
        // A missing id is a no-op, and updatedAt and isDirty are applied after the transform, so
        // transforms need not set them.
        val existing = dao.getItem(id) ?: return
        dao.upsert(transform(existing).copy(updatedAt = now(), isDirty = true))
    }

    /** Display name for a merge: the longer name, with its last word replaced by the other name's
     *  last word when that one is longer and has the same key. */
    private fun mergedName(
        existing: String,
        added: String,
    ): String {
        val (longer, shorter) =
            if (added.length > existing.length) added to existing else existing to added
        // substringAfterLast returns the whole string when there is no space. Example: existing
        // "red onion" and added "onions" give base "onion" and extra "onions"; if key maps both to
        // the same value, the result is "red " + "onions" = "red onions".
        val base = longer.substringAfterLast(' ')
        val extra = shorter.substringAfterLast(' ')
        return if (extra.length > base.length && ShoppingIngredients.key(extra) == ShoppingIngredients.key(base)) {
            longer.dropLast(base.length) + extra
        } else {
            longer
        }
    }

    // An aisle string that matches no Aisle entry maps to Aisle.Other.
    private fun ShoppingItemEntity.toItem() =
        ShoppingItem(
            id = id,
            name = name,
            amounts = amounts,
            aisle = Aisle.entries.firstOrNull { it.name == aisle } ?: Aisle.Other,
            isChecked = isChecked,
            sources = sources,
        )
}
