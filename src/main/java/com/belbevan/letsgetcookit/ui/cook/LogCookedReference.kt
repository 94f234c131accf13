package com.belbevan.letsgetcookit.ui.cook

// Bound reference to CookViewModel.logCooked.
internal class LogCookedReference(receiver: CookViewModel) : (Long, Int?, String?) -> Unit {
  private val receiver: CookViewModel = receiver

  override fun invoke(id: Long, rating: Int?, notes: String?) {
    // Forwards all arguments unchanged; rating and notes may be null.
    receiver.logCooked(id,rating,notes)
  }
}
