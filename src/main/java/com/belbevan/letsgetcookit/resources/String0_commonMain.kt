/*
 * Maps each string name of the app's common source set to a StringResource that knows where its
 * text lies in two binary string files: a default one under values and a Dutch one under
 * values-nl. Other code reaches a string in one of two ways: through the internal Res.string
 * extension properties, or by name through the map that _collectCommonMainString0Resources fills.
 * Both ways end at the same lazily built property of the private CommonMainString0 object. Each of
 * those StringResource objects holds two ResourceItems. Each item pairs a qualifier set with a
 * path built from MD, plus a byte offset and length, so any change to the string files means new
 * numbers here. No text is read in this file, and the file-level opt-in lets it use APIs marked
 * InternalResourceApi.
 */
@file:OptIn(InternalResourceApi::class)

package com.belbevan.letsgetcookit.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Registers every string of this file under its plain name, so code that holds only a key such as
 * "app_name" can get the matching StringResource. Each put reads a Res.string property, and that
 * read forces the matching lazy value. One call therefore builds every StringResource below at
 * once, instead of on first use. Keys are unique within this function, and put replaces any entry
 * the caller's map already holds under the same key. Because the function carries the
 * InternalResourceApi marker itself, any caller must opt in to that marker as well.
 */
@InternalResourceApi
internal fun _collectCommonMainString0Resources(map: MutableMap<String, StringResource>) {
  // The key is kept equal to the property name after the dot, for example "account_change_picture"
  // leads to Res.string.account_change_picture and then to
  // CommonMainString0.account_change_picture. If a key drifted from the name, a lookup by string
  // would return a different resource or none at all.
  map.put("account_change_picture", Res.string.account_change_picture)
  map.put("account_delete", Res.string.account_delete)
  map.put("account_delete_text", Res.string.account_delete_text)
  map.put("account_delete_title", Res.string.account_delete_title)
  map.put("account_dev_sign_in", Res.string.account_dev_sign_in)
  map.put("account_dev_sign_in_button", Res.string.account_dev_sign_in_button)
  map.put("account_dev_sign_in_description", Res.string.account_dev_sign_in_description)
  map.put("account_email", Res.string.account_email)
  map.put("account_picture_unavailable", Res.string.account_picture_unavailable)
  map.put("account_sign_in_existing", Res.string.account_sign_in_existing)
  map.put("account_sign_in_google", Res.string.account_sign_in_google)
  map.put("account_sign_in_intro", Res.string.account_sign_in_intro)
  map.put("account_sign_in_unavailable", Res.string.account_sign_in_unavailable)
  map.put("account_sign_out", Res.string.account_sign_out)
  map.put("account_signed_in", Res.string.account_signed_in)
  map.put("action_create", Res.string.action_create)
  map.put("action_view", Res.string.action_view)
  // add_recipe sits between action_view and ai_done because the keys run in ascending character
  // order. The map does not need that order, but keeping it makes a missing or doubled key easy to
  // spot against the getters below.
  map.put("add_recipe", Res.string.add_recipe)
  map.put("ai_done", Res.string.ai_done)
  map.put("ai_failed", Res.string.ai_failed)
  map.put("ai_sign_in_again", Res.string.ai_sign_in_again)
  map.put("ai_tidy", Res.string.ai_tidy)
  map.put("ai_tidy_description", Res.string.ai_tidy_description)
  map.put("ai_tidying", Res.string.ai_tidying)
  map.put("ai_undo", Res.string.ai_undo)
  map.put("aisle_bakery", Res.string.aisle_bakery)
  map.put("aisle_dairy_eggs", Res.string.aisle_dairy_eggs)
  map.put("aisle_drinks", Res.string.aisle_drinks)
  map.put("aisle_frozen", Res.string.aisle_frozen)
  map.put("aisle_meat_fish", Res.string.aisle_meat_fish)
  map.put("aisle_other", Res.string.aisle_other)
  map.put("aisle_pantry", Res.string.aisle_pantry)
  map.put("aisle_produce", Res.string.aisle_produce)
  map.put("aisle_spices", Res.string.aisle_spices)
  map.put("amount", Res.string.amount)
  // Calling Res.string.app_name here runs its getter, which forces CommonMainString0.app_name.
  // After this function returns, that lazy value and every other one put into the map is already
  // built.
  map.put("app_name", Res.string.app_name)
  map.put("back", Res.string.back)
  map.put("cancel", Res.string.cancel)
  map.put("clear_search", Res.string.clear_search)
  map.put("close", Res.string.close)
  map.put("collection_delete", Res.string.collection_delete)
  map.put("collection_delete_text", Res.string.collection_delete_text)
  map.put("collection_delete_title", Res.string.collection_delete_title)
  map.put("collection_empty", Res.string.collection_empty)
  map.put("collection_empty_hint", Res.string.collection_empty_hint)
  map.put("collection_name", Res.string.collection_name)
  map.put("collection_name_hint", Res.string.collection_name_hint)
  map.put("collection_new", Res.string.collection_new)
  map.put("collection_rename", Res.string.collection_rename)
  map.put("collection_save_to", Res.string.collection_save_to)
  map.put("collection_save_to_empty", Res.string.collection_save_to_empty)
  // collections comes after collection_save_to_empty because '_' sorts before 's' in character
  // order, so a key and a longer key that starts the same way need not sit side by side. Each name
  // still maps to its own property.
  map.put("collections", Res.string.collections)
  map.put("cook_back_to_recipe", Res.string.cook_back_to_recipe)
  map.put("cook_done", Res.string.cook_done)
  map.put("cook_enjoy", Res.string.cook_enjoy)
  map.put("cook_for_this_step", Res.string.cook_for_this_step)
  map.put("cook_get_ready", Res.string.cook_get_ready)
  map.put("cook_history", Res.string.cook_history)
  map.put("cook_history_again", Res.string.cook_history_again)
  map.put("cook_history_date", Res.string.cook_history_date)
  map.put("cook_history_empty", Res.string.cook_history_empty)
  map.put("cook_history_log", Res.string.cook_history_log)
  map.put("cook_history_note", Res.string.cook_history_note)
  map.put("cook_history_note_hint", Res.string.cook_history_note_hint)
  map.put("cook_history_rating", Res.string.cook_history_rating)
  map.put("cook_history_removed", Res.string.cook_history_removed)
  map.put("cook_history_saved", Res.string.cook_history_saved)
  map.put("cook_history_sheet_title", Res.string.cook_history_sheet_title)
  map.put("cook_history_summary", Res.string.cook_history_summary)
  map.put("cook_start", Res.string.cook_start)
  map.put("cook_step_of", Res.string.cook_step_of)
  map.put("cook_stop", Res.string.cook_stop)
  // The put for delete stores the same object that Res.string.delete returns. A StringResource
  // taken from the map and one read from the property are therefore the same instance.
  map.put("delete", Res.string.delete)
  map.put("edit", Res.string.edit)
  map.put("error_change_picture", Res.string.error_change_picture)
  map.put("error_delete_account", Res.string.error_delete_account)
  map.put("error_google_sign_in", Res.string.error_google_sign_in)
  map.put("error_no_connection", Res.string.error_no_connection)
  map.put("error_no_google_account", Res.string.error_no_google_account)
  map.put("error_not_a_picture", Res.string.error_not_a_picture)
  map.put("error_photo_upload", Res.string.error_photo_upload)
  map.put("error_remove_picture", Res.string.error_remove_picture)
  map.put("error_server_sync", Res.string.error_server_sync)
  map.put("error_server_unreachable", Res.string.error_server_unreachable)
  map.put("error_sign_in_failed", Res.string.error_sign_in_failed)
  map.put("error_sync_failed", Res.string.error_sync_failed)
  // put returns the previous value for the key, which is ignored here. Since favorite_add appears
  // once in this function, any previous value can only come from an entry the caller's map already
  // had.
  map.put("favorite_add", Res.string.favorite_add)
  map.put("favorite_remove", Res.string.favorite_remove)
  map.put("favorites", Res.string.favorites)
  map.put("form_add_section", Res.string.form_add_section)
  map.put("form_description", Res.string.form_description)
  map.put("form_ingredients_hint", Res.string.form_ingredients_hint)
  map.put("form_notes_hint", Res.string.form_notes_hint)
  map.put("form_section_hint", Res.string.form_section_hint)
  map.put("form_section_name", Res.string.form_section_name)
  map.put("form_section_remove", Res.string.form_section_remove)
  map.put("form_servings_hint", Res.string.form_servings_hint)
  map.put("form_source", Res.string.form_source)
  map.put("form_split_sections", Res.string.form_split_sections)
  // form_steps is the last key this function adds. A new string needs a put here, an extension
  // getter and a CommonMainString0 property; otherwise it is reachable by property but not by
  // name, or the other way round.
  map.put("form_steps", Res.string.form_steps)
}

/**
 * Each extension getter returns the object's lazy property, so repeated reads give the same
 * StringResource and only the first read pays for building it. These getters are internal and
 * visible in the whole module, while CommonMainString0 stays private to this file, so the getters
 * are the only way in by property.
 */
internal val Res.string.account_change_picture: StringResource
  get() = CommonMainString0.account_change_picture

/**
 * Renaming the object property breaks compilation of this getter, so that link cannot drift
 * unseen. The string key in the collector and the id and key inside the StringResource are plain
 * text, though, and keep the old name unless they are changed by hand.
 */
internal val Res.string.account_delete: StringResource
  get() = CommonMainString0.account_delete

internal val Res.string.account_delete_text: StringResource
  get() = CommonMainString0.account_delete_text

internal val Res.string.account_delete_title: StringResource
  get() = CommonMainString0.account_delete_title

internal val Res.string.account_dev_sign_in: StringResource
  get() = CommonMainString0.account_dev_sign_in

internal val Res.string.account_dev_sign_in_button: StringResource
  get() = CommonMainString0.account_dev_sign_in_button

internal val Res.string.account_dev_sign_in_description: StringResource
  get() = CommonMainString0.account_dev_sign_in_description

internal val Res.string.account_email: StringResource
  get() = CommonMainString0.account_email

internal val Res.string.account_picture_unavailable: StringResource
  get() = CommonMainString0.account_picture_unavailable

internal val Res.string.account_sign_in_existing: StringResource
  get() = CommonMainString0.account_sign_in_existing

internal val Res.string.account_sign_in_google: StringResource
  get() = CommonMainString0.account_sign_in_google

internal val Res.string.account_sign_in_intro: StringResource
  get() = CommonMainString0.account_sign_in_intro

internal val Res.string.account_sign_in_unavailable: StringResource
  get() = CommonMainString0.account_sign_in_unavailable

internal val Res.string.account_sign_out: StringResource
  get() = CommonMainString0.account_sign_out

internal val Res.string.account_signed_in: StringResource
  get() = CommonMainString0.account_signed_in

internal val Res.string.action_create: StringResource
  get() = CommonMainString0.action_create

internal val Res.string.action_view: StringResource
  get() = CommonMainString0.action_view

internal val Res.string.add_recipe: StringResource
  get() = CommonMainString0.add_recipe

/**
 * Reading Res.string.ai_done anywhere in the module reaches the private object only through this
 * getter, because CommonMainString0 cannot be named outside this file.
 */
internal val Res.string.ai_done: StringResource
  get() = CommonMainString0.ai_done

internal val Res.string.ai_failed: StringResource
  get() = CommonMainString0.ai_failed

internal val Res.string.ai_sign_in_again: StringResource
  get() = CommonMainString0.ai_sign_in_again

internal val Res.string.ai_tidy: StringResource
  get() = CommonMainString0.ai_tidy

internal val Res.string.ai_tidy_description: StringResource
  get() = CommonMainString0.ai_tidy_description

internal val Res.string.ai_tidying: StringResource
  get() = CommonMainString0.ai_tidying

internal val Res.string.ai_undo: StringResource
  get() = CommonMainString0.ai_undo

internal val Res.string.aisle_bakery: StringResource
  get() = CommonMainString0.aisle_bakery

internal val Res.string.aisle_dairy_eggs: StringResource
  get() = CommonMainString0.aisle_dairy_eggs

internal val Res.string.aisle_drinks: StringResource
  get() = CommonMainString0.aisle_drinks

internal val Res.string.aisle_frozen: StringResource
  get() = CommonMainString0.aisle_frozen

internal val Res.string.aisle_meat_fish: StringResource
  get() = CommonMainString0.aisle_meat_fish

internal val Res.string.aisle_other: StringResource
  get() = CommonMainString0.aisle_other

internal val Res.string.aisle_pantry: StringResource
  get() = CommonMainString0.aisle_pantry

internal val Res.string.aisle_produce: StringResource
  get() = CommonMainString0.aisle_produce

internal val Res.string.aisle_spices: StringResource
  get() = CommonMainString0.aisle_spices

internal val Res.string.amount: StringResource
  get() = CommonMainString0.amount

/**
 * Reading this or any getter first also initialises the CommonMainString0 object as a whole. That
 * creates the lazy delegates but computes none of them, so the other StringResource objects stay
 * unbuilt until their own properties are read.
 */
internal val Res.string.app_name: StringResource
  get() = CommonMainString0.app_name

internal val Res.string.back: StringResource
  get() = CommonMainString0.back

internal val Res.string.cancel: StringResource
  get() = CommonMainString0.cancel

internal val Res.string.clear_search: StringResource
  get() = CommonMainString0.clear_search

internal val Res.string.close: StringResource
  get() = CommonMainString0.close

internal val Res.string.collection_delete: StringResource
  get() = CommonMainString0.collection_delete

internal val Res.string.collection_delete_text: StringResource
  get() = CommonMainString0.collection_delete_text

internal val Res.string.collection_delete_title: StringResource
  get() = CommonMainString0.collection_delete_title

internal val Res.string.collection_empty: StringResource
  get() = CommonMainString0.collection_empty

internal val Res.string.collection_empty_hint: StringResource
  get() = CommonMainString0.collection_empty_hint

internal val Res.string.collection_name: StringResource
  get() = CommonMainString0.collection_name

internal val Res.string.collection_name_hint: StringResource
  get() = CommonMainString0.collection_name_hint

internal val Res.string.collection_new: StringResource
  get() = CommonMainString0.collection_new

internal val Res.string.collection_rename: StringResource
  get() = CommonMainString0.collection_rename

internal val Res.string.collection_save_to: StringResource
  get() = CommonMainString0.collection_save_to

internal val Res.string.collection_save_to_empty: StringResource
  get() = CommonMainString0.collection_save_to_empty

internal val Res.string.collections: StringResource
  get() = CommonMainString0.collections

/**
 * The getter yields the StringResource handle, not the text; turning it into text for the current
 * language is left to whatever code receives the handle.
 */
internal val Res.string.cook_back_to_recipe: StringResource
  get() = CommonMainString0.cook_back_to_recipe

internal val Res.string.cook_done: StringResource
  get() = CommonMainString0.cook_done

internal val Res.string.cook_enjoy: StringResource
  get() = CommonMainString0.cook_enjoy

internal val Res.string.cook_for_this_step: StringResource
  get() = CommonMainString0.cook_for_this_step

internal val Res.string.cook_get_ready: StringResource
  get() = CommonMainString0.cook_get_ready

internal val Res.string.cook_history: StringResource
  get() = CommonMainString0.cook_history

internal val Res.string.cook_history_again: StringResource
  get() = CommonMainString0.cook_history_again

internal val Res.string.cook_history_date: StringResource
  get() = CommonMainString0.cook_history_date

internal val Res.string.cook_history_empty: StringResource
  get() = CommonMainString0.cook_history_empty

internal val Res.string.cook_history_log: StringResource
  get() = CommonMainString0.cook_history_log

internal val Res.string.cook_history_note: StringResource
  get() = CommonMainString0.cook_history_note

internal val Res.string.cook_history_note_hint: StringResource
  get() = CommonMainString0.cook_history_note_hint

internal val Res.string.cook_history_rating: StringResource
  get() = CommonMainString0.cook_history_rating

internal val Res.string.cook_history_removed: StringResource
  get() = CommonMainString0.cook_history_removed

internal val Res.string.cook_history_saved: StringResource
  get() = CommonMainString0.cook_history_saved

internal val Res.string.cook_history_sheet_title: StringResource
  get() = CommonMainString0.cook_history_sheet_title

internal val Res.string.cook_history_summary: StringResource
  get() = CommonMainString0.cook_history_summary

internal val Res.string.cook_start: StringResource
  get() = CommonMainString0.cook_start

/**
 * cook_step_of has no backing field, so each read makes one call into the object, but it never
 * builds a second StringResource.
 */
internal val Res.string.cook_step_of: StringResource
  get() = CommonMainString0.cook_step_of

internal val Res.string.cook_stop: StringResource
  get() = CommonMainString0.cook_stop

internal val Res.string.delete: StringResource
  get() = CommonMainString0.delete

internal val Res.string.edit: StringResource
  get() = CommonMainString0.edit

internal val Res.string.error_change_picture: StringResource
  get() = CommonMainString0.error_change_picture

internal val Res.string.error_delete_account: StringResource
  get() = CommonMainString0.error_delete_account

internal val Res.string.error_google_sign_in: StringResource
  get() = CommonMainString0.error_google_sign_in

internal val Res.string.error_no_connection: StringResource
  get() = CommonMainString0.error_no_connection

internal val Res.string.error_no_google_account: StringResource
  get() = CommonMainString0.error_no_google_account

internal val Res.string.error_not_a_picture: StringResource
  get() = CommonMainString0.error_not_a_picture

internal val Res.string.error_photo_upload: StringResource
  get() = CommonMainString0.error_photo_upload

internal val Res.string.error_remove_picture: StringResource
  get() = CommonMainString0.error_remove_picture

internal val Res.string.error_server_sync: StringResource
  get() = CommonMainString0.error_server_sync

internal val Res.string.error_server_unreachable: StringResource
  get() = CommonMainString0.error_server_unreachable

internal val Res.string.error_sign_in_failed: StringResource
  get() = CommonMainString0.error_sign_in_failed

/**
 * error_sync_failed and error_server_sync are separate handles with their own ids and offsets.
 * Choosing one over the other at a call site selects different regions of the same files.
 */
internal val Res.string.error_sync_failed: StringResource
  get() = CommonMainString0.error_sync_failed

internal val Res.string.favorite_add: StringResource
  get() = CommonMainString0.favorite_add

internal val Res.string.favorite_remove: StringResource
  get() = CommonMainString0.favorite_remove

internal val Res.string.favorites: StringResource
  get() = CommonMainString0.favorites

internal val Res.string.form_add_section: StringResource
  get() = CommonMainString0.form_add_section

internal val Res.string.form_description: StringResource
  get() = CommonMainString0.form_description

internal val Res.string.form_ingredients_hint: StringResource
  get() = CommonMainString0.form_ingredients_hint

internal val Res.string.form_notes_hint: StringResource
  get() = CommonMainString0.form_notes_hint

internal val Res.string.form_section_hint: StringResource
  get() = CommonMainString0.form_section_hint

internal val Res.string.form_section_name: StringResource
  get() = CommonMainString0.form_section_name

internal val Res.string.form_section_remove: StringResource
  get() = CommonMainString0.form_section_remove

internal val Res.string.form_servings_hint: StringResource
  get() = CommonMainString0.form_servings_hint

internal val Res.string.form_source: StringResource
  get() = CommonMainString0.form_source

internal val Res.string.form_split_sections: StringResource
  get() = CommonMainString0.form_split_sections

/**
 * form_steps is the last getter, and every getter in this file has the same one-line shape. A new
 * string copies it with the new name on both sides of the equals sign.
 */
internal val Res.string.form_steps: StringResource
  get() = CommonMainString0.form_steps

// Each resource is built on first use; the numbers are offset and length in the .cvr file.
private object CommonMainString0 {
  /**
   * Built on first read. The Dutch item covers bytes 689 to 746 of
   * values-nl/strings.commonMain.cvr, since 689 + 58 = 747 is the first byte past it. The default
   * item covers bytes 657 to 718 of values/strings.commonMain.cvr, since 657 + 62 = 719.
   */
  val account_change_picture by lazy {
    // The first argument is the id, "string:" followed by the key, and the second is the key
    // itself. Both are kept equal to the map key and the property name, so the four ways of naming
    // this string agree.
    StringResource("string:account_change_picture", "account_change_picture", setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 689, 58), 
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 657, 62), 
    ))
  }

  /**
   * The offsets do not follow the order of the property names. account_delete starts at 937 in the
   * default file, after account_delete_text at 720 and account_delete_title at 880, so a
   * neighbour's numbers cannot be used to work out this one's.
   */
  val account_delete by lazy {
    // The item with the empty qualifier set is the one the resources library falls back to when no
    // language qualifier matches the environment. Without it, a locale other than Dutch would have
    // no item to choose for this string.
    StringResource("string:account_delete", "account_delete", setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 1005, 50), 
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 937, 42), 
    ))
  }

  /**
   * The Dutch region runs from 748 to 942 (748 + 195 = 943) and ends just before
   * account_delete_title's region at 944. The default region runs from 720 to 878 and ends before
   * 880. Regions within one file do not overlap, and entries are packed this closely, so a longer
   * text cannot grow in place without new offsets for the entries after it.
   */
  val account_delete_text by lazy {
    StringResource("string:account_delete_text", "account_delete_text", setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 748, 195), 
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 720, 159), 
    ))
  }

  /**
   * In the default file this title runs from 880 to 935 (880 + 56 = 936). In the Dutch file it
   * runs from 944 to 1003 (944 + 60 = 1004). Each region ends one byte before the next entry,
   * account_delete, starts at 937 and 1005.
   */
  val account_delete_title by lazy {
    StringResource("string:account_delete_title", "account_delete_title", setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 944, 60), 
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 880, 56), 
    ))
  }

  /**
   * Lengths belong to one file, so the two items of a string need not share a length. Here they
   * are 63 bytes for Dutch and 51 for the default, and the Dutch region ends at 1317, just before
   * account_email at 1319.
   */
  val account_dev_sign_in by lazy {
    StringResource("string:account_dev_sign_in", "account_dev_sign_in", setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 1255, 63), 
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1171, 51), 
    ))
  }

  /**
   * The button text comes before its description in both files. Dutch 1056 + 70 = 1126, and the
   * description starts at 1127; default 980 + 66 = 1046, and the description starts at 1047.
   */
  val account_dev_sign_in_button by lazy {
    StringResource("string:account_dev_sign_in_button", "account_dev_sign_in_button", setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 1056, 70), 
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 980, 66), 
    ))
  }

  val account_dev_sign_in_description by lazy {
    StringResource("string:account_dev_sign_in_description", "account_dev_sign_in_description", setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 1127, 127), 
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1047, 123), 
    ))
  }

  /**
   * Both items are 29 bytes long but sit at different offsets, 1319 and 1223, because each file
   * has its own layout. An offset is only meaningful together with the path beside it.
   */
  val account_email by lazy {
    StringResource("string:account_email", "account_email", setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 1319, 29), 
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1223, 29), 
    ))
  }

  /**
   * Here the Dutch entry is shorter than the default one, 83 bytes against 99, so no rule ties one
   * language's length to the other's.
   */
  val account_picture_unavailable by lazy {
    StringResource("string:account_picture_unavailable", "account_picture_unavailable", setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 1349, 83), 
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1253, 99), 
    ))
  }

  /**
   * The Dutch item covers bytes 1433 to 1580 (1433 + 148 = 1581), and account_sign_in_google's
   * Dutch region begins at 1582.
   */
  val account_sign_in_existing by lazy {
    StringResource("string:account_sign_in_existing", "account_sign_in_existing", setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 1433, 148), 
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1353, 132), 
    ))
  }

  val account_sign_in_google by lazy {
    StringResource("string:account_sign_in_google", "account_sign_in_google", setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 1582, 58), 
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1486, 58), 
    ))
  }

  val account_sign_in_intro by lazy {
    StringResource("string:account_sign_in_intro", "account_sign_in_intro", setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 1641, 149), 
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1545, 129), 
    ))
  }

  /**
   * The Dutch region ends at 1889 (1791 + 99 = 1890), one byte before account_sign_out begins at
   * 1891. The default region ends at 1769, before 1771.
   */
  val account_sign_in_unavailable by lazy {
    StringResource("string:account_sign_in_unavailable", "account_sign_in_unavailable", setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 1791, 99), 
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1675, 95), 
    ))
  }

  val account_sign_out by lazy {
    StringResource("string:account_sign_out", "account_sign_out", setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 1891, 36), 
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1771, 36), 
    ))
  }

  /**
   * account_signed_in and account_sign_out are 37 and 36 bytes long in both files, yet each points
   * to its own region; equal lengths say nothing about equal text.
   */
  val account_signed_in by lazy {
    StringResource("string:account_signed_in", "account_signed_in", setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 1928, 37), 
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1808, 37), 
    ))
  }

  val action_create by lazy {
    StringResource("string:action_create", "action_create", setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 1966, 29), 
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1846, 29), 
    ))
  }

  val action_view by lazy {
    StringResource("string:action_view", "action_view", setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 1996, 31), 
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1876, 27), 
    ))
  }

  val add_recipe by lazy {
    StringResource("string:add_recipe", "add_recipe", setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 2028, 42), 
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1904, 34), 
    ))
  }

  /**
   * The two items of one string differ in length here as well, 99 Dutch bytes against 83 default
   * bytes. The resources library reads exactly the stated count from the stated offset, so both
   * numbers are kept exact.
   */
  val ai_done by lazy {
    StringResource("string:ai_done", "ai_done", setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 2071, 99), 
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1939, 83), 
    ))
  }

  val ai_failed by lazy {
    StringResource("string:ai_failed", "ai_failed", setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 2171, 93), 
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2023, 81), 
    ))
  }

  /**
   * The Dutch item ends at 2336 (2265 + 72 = 2337), just before ai_tidy_description at 2338. The
   * default item ends at 2160 (2105 + 56 = 2161), just before 2162.
   */
  val ai_sign_in_again by lazy {
    StringResource("string:ai_sign_in_again", "ai_sign_in_again", setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 2265, 72), 
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2105, 56), 
    ))
  }

  /**
   * ai_tidy's Dutch region starts at 2537, right after ai_tidying ends (2486 + 50 = 2536).
   * ai_tidying in turn follows ai_tidy_description (2338 + 147 = 2485), so the file holds these
   * three in a different order from the properties.
   */
  val ai_tidy by lazy {
    StringResource("string:ai_tidy", "ai_tidy", setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 2537, 39), 
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2325, 35), 
    ))
  }

  val ai_tidy_description by lazy {
    StringResource("string:ai_tidy_description", "ai_tidy_description", setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 2338, 147), 
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2162, 123), 
    ))
  }

  val ai_tidying by lazy {
    StringResource("string:ai_tidying", "ai_tidying", setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 2486, 50), 
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2286, 38), 
    ))
  }

  /**
   * The Dutch item is 55 bytes against 35 for the default, the widest gap between the two
   * languages among the ai_ strings.
   */
  val ai_undo by lazy {
    StringResource("string:ai_undo", "ai_undo", setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 2577, 55), 
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2361, 35), 
    ))
  }

  /**
   * by lazy uses Kotlin's synchronized mode by default, so two threads reading this property at
   * the same moment still get one StringResource. The same holds for every other lazy value in the
   * object.
   */
  val aisle_bakery by lazy {
    StringResource("string:aisle_bakery", "aisle_bakery", setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 2633, 44), 
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2397, 40), 
    ))
  }

  val aisle_dairy_eggs by lazy {
    StringResource("string:aisle_dairy_eggs", "aisle_dairy_eggs", setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 2678, 44), 
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2438, 40), 
    ))
  }

  val aisle_drinks by lazy {
    StringResource("string:aisle_drinks", "aisle_drinks", setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 2723, 32), 
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2479, 28), 
    ))
  }

  val aisle_frozen by lazy {
    StringResource("string:aisle_frozen", "aisle_frozen", setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 2756, 32), 
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2508, 28), 
    ))
  }

  /**
   * aisle_meat_fish is 39 bytes in both files, at 2789 for Dutch and 2537 for the default.
   */
  val aisle_meat_fish by lazy {
    StringResource("string:aisle_meat_fish", "aisle_meat_fish", setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 2789, 39), 
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2537, 39), 
    ))
  }

  val aisle_other by lazy {
    StringResource("string:aisle_other", "aisle_other", setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 2829, 27), 
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2577, 27), 
    ))
  }

  val aisle_pantry by lazy {
    StringResource("string:aisle_pantry", "aisle_pantry", setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 2857, 36), 
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2605, 28), 
    ))
  }

  /**
   * The Dutch produce entry is the shorter one, 41 bytes against 45. It runs from 2894 to 2934 and
   * ends before aisle_spices at 2936.
   */
  val aisle_produce by lazy {
    StringResource("string:aisle_produce", "aisle_produce", setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 2894, 41), 
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2634, 45), 
    ))
  }

  val aisle_spices by lazy {
    StringResource("string:aisle_spices", "aisle_spices", setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 2936, 48), 
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2680, 40), 
    ))
  }

  val amount by lazy {
    StringResource("string:amount", "amount", setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 2985, 30), 
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2721, 22), 
    ))
  }

  /**
   * app_name is built like every other string here. Both items are 40 bytes, at 3016 in the Dutch
   * file and 2744 in the default file.
   */
  val app_name by lazy {
    StringResource("string:app_name", "app_name", setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 3016, 40), 
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2744, 40), 
    ))
  }

  /**
   * back is the shortest entry in this object, 20 bytes in both files, at 3057 for Dutch and 2785
   * for the default.
   */
  val back by lazy {
    StringResource("string:back", "back", setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 3057, 20), 
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2785, 20), 
    ))
  }

  val cancel by lazy {
    StringResource("string:cancel", "cancel", setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 3078, 26), 
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2806, 22), 
    ))
  }

  val clear_search by lazy {
    StringResource("string:clear_search", "clear_search", setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 3105, 48), 
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2829, 36), 
    ))
  }

  val close by lazy {
    StringResource("string:close", "close", setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 3154, 25), 
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2866, 21), 
    ))
  }

  /**
   * In the default file collection_delete starts at 3027, directly after collection_delete_title
   * ends (2971 + 55 = 3026). So the plain name again follows its _text and _title variants in the
   * file.
   */
  val collection_delete by lazy {
    StringResource("string:collection_delete", "collection_delete", setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 3335, 53), 
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3027, 49), 
    ))
  }

  val collection_delete_text by lazy {
    StringResource("string:collection_delete_text", "collection_delete_text", setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 3180, 90), 
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2888, 82), 
    ))
  }

  val collection_delete_title by lazy {
    StringResource("string:collection_delete_title", "collection_delete_title", setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 3271, 63), 
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2971, 55), 
    ))
  }

  val collection_empty by lazy {
    StringResource("string:collection_empty", "collection_empty", setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 3527, 56), 
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3195, 52), 
    ))
  }

  val collection_empty_hint by lazy {
    StringResource("string:collection_empty_hint", "collection_empty_hint", setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 3389, 137), 
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3077, 117), 
    ))
  }

  val collection_name by lazy {
    StringResource("string:collection_name", "collection_name", setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 3637, 31), 
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3309, 31), 
    ))
  }

  /**
   * The Dutch hint, 3584 to 3635 (3584 + 52 = 3636), comes before collection_name at 3637 in the
   * file, although the property order has it the other way round.
   */
  val collection_name_hint by lazy {
    StringResource("string:collection_name_hint", "collection_name_hint", setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 3584, 52), 
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3248, 60), 
    ))
  }

  val collection_new by lazy {
    StringResource("string:collection_new", "collection_new", setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 3669, 46), 
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3341, 42), 
    ))
  }

  val collection_rename by lazy {
    StringResource("string:collection_rename", "collection_rename", setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 3716, 53), 
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3384, 49), 
    ))
  }

  val collection_save_to by lazy {
    StringResource("string:collection_save_to", "collection_save_to", setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 3899, 54), 
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3575, 50), 
    ))
  }

  /**
   * The Dutch item is 128 bytes against 140 for the default, and its region, 3770 to 3897, ends
   * before collection_save_to at 3899.
   */
  val collection_save_to_empty by lazy {
    StringResource("string:collection_save_to_empty", "collection_save_to_empty", setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 3770, 128), 
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3434, 140), 
    ))
  }

  val collections by lazy {
    StringResource("string:collections", "collections", setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 3954, 35), 
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3626, 35), 
    ))
  }

  val cook_back_to_recipe by lazy {
    StringResource("string:cook_back_to_recipe", "cook_back_to_recipe", setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 3990, 55), 
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3662, 51), 
    ))
  }

  val cook_done by lazy {
    StringResource("string:cook_done", "cook_done", setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 4046, 25), 
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3714, 25), 
    ))
  }

  val cook_enjoy by lazy {
    StringResource("string:cook_enjoy", "cook_enjoy", setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 4072, 38), 
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3740, 42), 
    ))
  }

  val cook_for_this_step by lazy {
    StringResource("string:cook_for_this_step", "cook_for_this_step", setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 4111, 46), 
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3783, 46), 
    ))
  }

  val cook_get_ready by lazy {
    StringResource("string:cook_get_ready", "cook_get_ready", setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 4158, 42), 
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3830, 50), 
    ))
  }

  /**
   * cook_history's Dutch region starts at 4925, after cook_history_summary ends (4872 + 52 =
   * 4924). So the shortest cook_history name comes last among its group in the file, not first as
   * in the properties.
   */
  val cook_history by lazy {
    StringResource("string:cook_history", "cook_history", setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 4925, 44), 
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4533, 40), 
    ))
  }

  val cook_history_again by lazy {
    StringResource("string:cook_history_again", "cook_history_again", setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 4201, 58), 
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3881, 46), 
    ))
  }

  val cook_history_date by lazy {
    StringResource("string:cook_history_date", "cook_history_date", setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 4260, 41), 
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3928, 37), 
    ))
  }

  /**
   * The Dutch item covers bytes 4302 to 4407 (4302 + 106 = 4408) and is followed by
   * cook_history_log at 4409.
   */
  val cook_history_empty by lazy {
    StringResource("string:cook_history_empty", "cook_history_empty", setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 4302, 106), 
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3966, 98), 
    ))
  }

  val cook_history_log by lazy {
    StringResource("string:cook_history_log", "cook_history_log", setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 4409, 48), 
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4065, 40), 
    ))
  }

  val cook_history_note by lazy {
    StringResource("string:cook_history_note", "cook_history_note", setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 4553, 53), 
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4193, 45), 
    ))
  }

  val cook_history_note_hint by lazy {
    StringResource("string:cook_history_note_hint", "cook_history_note_hint", setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 4458, 94), 
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4106, 86), 
    ))
  }

  val cook_history_rating by lazy {
    StringResource("string:cook_history_rating", "cook_history_rating", setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 4607, 59), 
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4239, 51), 
    ))
  }

  val cook_history_removed by lazy {
    StringResource("string:cook_history_removed", "cook_history_removed", setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 4667, 76), 
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4291, 72), 
    ))
  }

  val cook_history_saved by lazy {
    StringResource("string:cook_history_saved", "cook_history_saved", setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 4744, 74), 
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4364, 66), 
    ))
  }

  val cook_history_sheet_title by lazy {
    StringResource("string:cook_history_sheet_title", "cook_history_sheet_title", setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 4819, 52), 
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4431, 52), 
    ))
  }

  val cook_history_summary by lazy {
    StringResource("string:cook_history_summary", "cook_history_summary", setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 4872, 52), 
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4484, 48), 
    ))
  }

  val cook_start by lazy {
    StringResource("string:cook_start", "cook_start", setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 4970, 38), 
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4574, 38), 
    ))
  }

  /**
   * cook_step_of is 44 bytes in both files, at 5009 and 4613.
   */
  val cook_step_of by lazy {
    StringResource("string:cook_step_of", "cook_step_of", setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 5009, 44), 
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4613, 44), 
    ))
  }

  val cook_stop by lazy {
    StringResource("string:cook_stop", "cook_stop", setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 5054, 41), 
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4658, 33), 
    ))
  }

  /**
   * The Dutch item ends at 5125 (5096 + 30 = 5126), and edit begins at 5127. The default item ends
   * at 4713, and edit begins at 4715.
   */
  val delete by lazy {
    StringResource("string:delete", "delete", setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 5096, 30), 
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4692, 22), 
    ))
  }

  val edit by lazy {
    StringResource("string:edit", "edit", setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 5127, 24), 
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4715, 20), 
    ))
  }

  val error_change_picture by lazy {
    StringResource("string:error_change_picture", "error_change_picture", setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 5152, 72), 
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4736, 68), 
    ))
  }

  val error_delete_account by lazy {
    StringResource("string:error_delete_account", "error_delete_account", setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 5225, 80), 
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4805, 68), 
    ))
  }

  val error_google_sign_in by lazy {
    StringResource("string:error_google_sign_in", "error_google_sign_in", setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 5306, 96), 
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4874, 72), 
    ))
  }

  /**
   * One of the longer entries, 131 Dutch bytes and 111 default bytes. Longer texts change nothing
   * in how they are read, which is still one offset and one length per file.
   */
  val error_no_connection by lazy {
    StringResource("string:error_no_connection", "error_no_connection", setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 5403, 131), 
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4947, 111), 
    ))
  }

  val error_no_google_account by lazy {
    StringResource("string:error_no_google_account", "error_no_google_account", setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 5535, 111), 
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5059, 95), 
    ))
  }

  val error_not_a_picture by lazy {
    StringResource("string:error_not_a_picture", "error_not_a_picture", setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 5647, 71), 
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5155, 71), 
    ))
  }

  val error_photo_upload by lazy {
    StringResource("string:error_photo_upload", "error_photo_upload", setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 5719, 82), 
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5227, 66), 
    ))
  }

  val error_remove_picture by lazy {
    StringResource("string:error_remove_picture", "error_remove_picture", setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 5802, 76), 
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5294, 68), 
    ))
  }

  val error_server_sync by lazy {
    StringResource("string:error_server_sync", "error_server_sync", setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 5879, 81), 
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5363, 69), 
    ))
  }

  val error_server_unreachable by lazy {
    StringResource("string:error_server_unreachable", "error_server_unreachable", setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 5961, 72), 
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5433, 68), 
    ))
  }

  /**
   * The Dutch region ends at 6085 (6034 + 52 = 6086), just before error_sync_failed at 6087.
   */
  val error_sign_in_failed by lazy {
    StringResource("string:error_sign_in_failed", "error_sign_in_failed", setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 6034, 52), 
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5502, 48), 
    ))
  }

  val error_sync_failed by lazy {
    StringResource("string:error_sync_failed", "error_sync_failed", setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 6087, 57), 
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5551, 41), 
    ))
  }

  val favorite_add by lazy {
    StringResource("string:favorite_add", "favorite_add", setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 6145, 52), 
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5593, 44), 
    ))
  }

  val favorite_remove by lazy {
    StringResource("string:favorite_remove", "favorite_remove", setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 6198, 59), 
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5638, 51), 
    ))
  }

  /**
   * favorites is 33 bytes at 6258 in the Dutch file and 29 bytes at 5690 in the default file.
   */
  val favorites by lazy {
    StringResource("string:favorites", "favorites", setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 6258, 33), 
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5690, 29), 
    ))
  }

  val form_add_section by lazy {
    StringResource("string:form_add_section", "form_add_section", setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 6292, 52), 
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5720, 40), 
    ))
  }

  val form_description by lazy {
    StringResource("string:form_description", "form_description", setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 6345, 40), 
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5761, 40), 
    ))
  }

  val form_ingredients_hint by lazy {
    StringResource("string:form_ingredients_hint", "form_ingredients_hint", setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 6386, 65), 
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5802, 61), 
    ))
  }

  val form_notes_hint by lazy {
    StringResource("string:form_notes_hint", "form_notes_hint", setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 6452, 83), 
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5864, 71), 
    ))
  }

  val form_section_hint by lazy {
    StringResource("string:form_section_hint", "form_section_hint", setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 6536, 49), 
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5936, 49), 
    ))
  }

  val form_section_name by lazy {
    StringResource("string:form_section_name", "form_section_name", setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 6586, 65), 
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5986, 57), 
    ))
  }

  val form_section_remove by lazy {
    StringResource("string:form_section_remove", "form_section_remove", setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 6652, 55), 
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6044, 47), 
    ))
  }

  /**
   * form_servings_hint is 62 bytes in both files, at 6708 and 6092.
   */
  val form_servings_hint by lazy {
    StringResource("string:form_servings_hint", "form_servings_hint", setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 6708, 62), 
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6092, 62), 
    ))
  }

  val form_source by lazy {
    StringResource("string:form_source", "form_source", setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 6771, 39), 
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6155, 35), 
    ))
  }

  /**
   * The Dutch region ends at 6865 (6811 + 55 = 6866) and the default one at 6245 (6191 + 55 =
   * 6246).
   */
  val form_split_sections by lazy {
    StringResource("string:form_split_sections", "form_split_sections", setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 6811, 55), 
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6191, 55), 
    ))
  }

  /**
   * form_steps does not directly follow form_split_sections in either file. It starts at 6919 in
   * the Dutch file and 6295 in the default file, well past 6866 and 6246, so neighbouring names
   * need not be neighbouring regions.
   */
  val form_steps by lazy {
    StringResource("string:form_steps", "form_steps", setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 6919, 30), 
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6295, 26), 
    ))
  }
}

/**
 * This is the shared prefix of every path in this file. For example,
 * "${MD}values-nl/strings.commonMain.cvr" becomes
 * "composeResources/com.belbevan.letsgetcookit.resources/values-nl/strings.commonMain.cvr". The
 * trailing slash is needed because the templates add no separator. As a top-level const it is
 * fixed at compile time and can be used above its declaration.
 */
private const val MD: String = "composeResources/com.belbevan.letsgetcookit.resources/"
