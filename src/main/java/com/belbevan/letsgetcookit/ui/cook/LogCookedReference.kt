/*
 * Forwards cooked time, optional rating and optional notes unchanged to the view model's
 * logCooked.
 */
package com.belbevan.letsgetcookit.ui.cook

// Bound reference to CookViewModel.logCooked.
internal class LogCookedReference(private val receiver: CookViewModel) : (Long, Int?, String?) -> Unit {

  override fun invoke(cookedAt: Long, rating: Int?, notes: String?) {
    receiver.logCooked(cookedAt,rating,notes)
  }
}
