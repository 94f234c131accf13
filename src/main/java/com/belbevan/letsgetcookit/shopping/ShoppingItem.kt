package com.belbevan.letsgetcookit.shopping

/**
 * View projection: one row on the shopping list screen.
 *
 * [aisle] is the resolved [Aisle] enum, and [sources] lists the sources that contributed to this
 * ingredient.
 */
data class ShoppingItem(
    val id: String,
    val name: String,
    val amounts: List<Amount>,
    val aisle: Aisle,
    val isChecked: Boolean,
    val sources: List<String>,
) {
    /**
     * Display text: the name with its amounts folded in. Formatted fresh on each access from
     * [name] and [amounts].
     */
    val text: String get() = ShoppingIngredients.format(name, amounts)
}
