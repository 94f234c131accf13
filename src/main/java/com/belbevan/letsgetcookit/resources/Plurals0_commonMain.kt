/*
 * Declares each plural string resource as a lazily created extension property on Res.plurals,
 * giving its key and where its text lives for the Dutch qualifier and for the unqualified default.
 * _collectCommonMainPlurals0Resources reads all seven properties and puts them into a map under
 * their keys, and that is how allPluralStringResources gets its contents. Reading a property
 * inside the collector is what first creates it, so each object is built once and then shared.
 */
@file:OptIn(InternalResourceApi::class)

package com.belbevan.letsgetcookit.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.ResourceItem

/**
 * The id is the key with a "plurals:" prefix. The item with the "nl" LanguageQualifier serves
 * Dutch, and the item with an empty qualifier set is the default when no qualifier matches. With
 * MD, "${MD}values/strings.commonMain.cvr" becomes
 * "composeResources/com.belbevan.letsgetcookit.resources/values/strings.commonMain.cvr". The two
 * numbers locate this entry inside that file.
 */
internal val Res.plurals.cook_history_times: PluralStringResource by lazy {
      PluralStringResource("plurals:cook_history_times", "cook_history_times", setOf(
          ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 10, 86),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10, 70),
      ))
    }

/**
 * Same layout as above, with the Dutch and default entries placed at different spots in their own
 * files.
 */
internal val Res.plurals.import_reading_screenshots: PluralStringResource by lazy {
      PluralStringResource("plurals:import_reading_screenshots", "import_reading_screenshots",
          setOf(ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 97,
          110), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 81, 118)))
    }

internal val Res.plurals.rating_stars: PluralStringResource by lazy {
      PluralStringResource("plurals:rating_stars", "rating_stars", setOf(
          ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 208, 60),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 200, 60),
      ))
    }

internal val Res.plurals.recipe_count: PluralStringResource by lazy {
      PluralStringResource("plurals:recipe_count", "recipe_count", setOf(
          ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 269, 68),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 261, 64),
      ))
    }

internal val Res.plurals.servings_scaled_from: PluralStringResource by lazy {
      PluralStringResource("plurals:servings_scaled_from", "servings_scaled_from", setOf(
          ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 338, 112),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 326, 112),
      ))
    }

internal val Res.plurals.shopping_add_items: PluralStringResource by lazy {
      PluralStringResource("plurals:shopping_add_items", "shopping_add_items", setOf(
          ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 451, 94),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 439, 78),
      ))
    }

internal val Res.plurals.shopping_added: PluralStringResource by lazy {
      PluralStringResource("plurals:shopping_added", "shopping_added", setOf(
          ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 546, 142),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 518, 138),
      ))
    }

/**
 * Uses the bare name, without the "plurals:" id prefix, as the map key. Because put replaces any
 * earlier value, a key already in the map is overwritten.
 */
@InternalResourceApi
internal fun _collectCommonMainPlurals0Resources(map: MutableMap<String, PluralStringResource>) {
  map.put("cook_history_times", Res.plurals.cook_history_times)
  map.put("import_reading_screenshots", Res.plurals.import_reading_screenshots)
  map.put("rating_stars", Res.plurals.rating_stars)
  map.put("recipe_count", Res.plurals.recipe_count)
  map.put("servings_scaled_from", Res.plurals.servings_scaled_from)
  map.put("shopping_add_items", Res.plurals.shopping_add_items)
  map.put("shopping_added", Res.plurals.shopping_added)
}

// Resource directory prefix; already ends with a slash
private const val MD: String = "composeResources/com.belbevan.letsgetcookit.resources/"
