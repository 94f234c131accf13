/*
 * Turns the repository's item stream into a grouped shopping list for the screen and forwards user
 * actions to the repository. Each change is launched in viewModelScope, and the repository's next
 * emission updates list. The delete and clear actions pass the removed ids to a callback, and
 * restore takes a list of ids.
 */
package com.belbevan.letsgetcookit.ui.shopping

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belbevan.letsgetcookit.shopping.Aisle
import com.belbevan.letsgetcookit.shopping.ShoppingItem
import com.belbevan.letsgetcookit.shopping.ShoppingRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class ShoppingViewModel(private val repository: ShoppingRepository) : ViewModel() {

    /** null until the repository emits its first item list. */
    val list: StateFlow<ShoppingList?> = repository.items
        .map { items ->
            val (checked, unchecked) = items.partition { it.isChecked }
            // Unchecked items grouped by aisle and sorted by aisle ordinal; order within each
            // aisle is kept. Checked items keep their original order.
            val grouped = unchecked.groupBy { it.aisle }
                .toList()
                .sortedBy { (aisle, _) -> aisle.ordinal }
            // For example, unchecked items A and C in one aisle plus checked item B give one group
            // holding [A, C], with B in the checked list.
            ShoppingList(grouped, checked)
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)

    /** Text of the quick-add field. */
    var newItem by mutableStateOf("")

    fun addNewItem() {
        val text = newItem.trim()
        // Blank or whitespace-only input does nothing, and the field keeps its text.
        if (text.isEmpty()) return
        // The field is cleared at once, before the add coroutine runs.
        newItem = ""
        viewModelScope.launch { repository.add(listOf(text)) }
    }

    fun setChecked(item: ShoppingItem, checked: Boolean) {
        viewModelScope.launch { repository.setChecked(item.id, checked) }
    }

    fun edit(item: ShoppingItem, text: String, aisle: Aisle) {
        viewModelScope.launch { repository.edit(item.id, text, aisle) }
    }

    /** [onRemoved] receives the id of the deleted item. */
    fun delete(item: ShoppingItem, onRemoved: (List<String>) -> Unit) {
        viewModelScope.launch {
            repository.delete(item.id)
            // The callback runs only after delete returns.
            onRemoved(listOf(item.id))
        }
    }

    fun clearBasket(onRemoved: (List<String>) -> Unit) {
        // The callback gets whatever id list clearChecked returns.
        viewModelScope.launch { onRemoved(repository.clearChecked()) }
    }

    fun clearAll(onRemoved: (List<String>) -> Unit) {
        viewModelScope.launch { onRemoved(repository.clearAll()) }
    }

    fun restore(ids: List<String>) {
        viewModelScope.launch { repository.restoreAll(ids) }
    }
}
