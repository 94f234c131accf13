package com.belbevan.letsgetcookit.data

/** How the recipe list is ordered. */
enum class RecipeSort {
    /**
     * Declaration order fixes each constant's ordinal and entries order.
     */
    Newest,
    Title,
    Quickest,
    MostCooked,
    NotMadeInAWhile,
}
