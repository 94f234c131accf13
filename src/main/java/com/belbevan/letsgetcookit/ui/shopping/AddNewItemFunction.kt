package com.belbevan.letsgetcookit.ui.shopping

/**
 * A reference to [ShoppingViewModel.addNewItem] as a function without arguments.
 */
internal class AddNewItemFunction(
    private val viewModel: ShoppingViewModel,
) : () -> Unit {
    /**
     * Each invoke calls through to the held view model, so one instance can be kept and passed on
     * as a no-argument callback.
     */
    override fun invoke() = viewModel.addNewItem()
}
