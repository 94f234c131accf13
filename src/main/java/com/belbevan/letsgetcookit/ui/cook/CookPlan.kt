package com.belbevan.letsgetcookit.ui.cook

import com.belbevan.letsgetcookit.data.Recipe

/**
 * Resolved cook run plan for a recipe and its steps.
 */
data class CookPlan(
  val recipe: Recipe,
  val steps: List<CookStep>,
)
