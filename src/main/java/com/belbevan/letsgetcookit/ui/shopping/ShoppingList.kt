package com.belbevan.letsgetcookit.ui.shopping

import com.belbevan.letsgetcookit.shopping.Aisle
import com.belbevan.letsgetcookit.shopping.ShoppingItem

/**
 * Items still to buy, grouped by aisle, and items already in the basket.
 */
data class ShoppingList(
  val toBuy: List<Pair<Aisle, List<ShoppingItem>>>,
  val inBasket: List<ShoppingItem>,
) {
  /**
   * An aisle entry with an empty item list still makes this false.
   */
  val isEmpty: Boolean get() = toBuy.isEmpty() && inBasket.isEmpty()
}
