/*
 * Declares a group of localized UI strings as lazily built extension properties on Res.string.
 * Each property is a StringResource whose items point at a byte range, given as an offset and a
 * size, inside one of two .cvr files: a Dutch one under values-nl and a default one under values.
 * When a string is shown, the Compose resources library picks the item whose qualifiers fit the
 * current locale, falls back to the item with an empty qualifier set, and reads only that slice of
 * the file. _collectCommonMainString2Resources puts every property into a caller-supplied map
 * under its key, and MD supplies the path prefix that every item shares.
 */
package com.belbevan.letsgetcookit.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * The opt-in lets this declaration call the StringResource and ResourceItem constructors, which
 * the library marks with InternalResourceApi, without each call site opting in on its own. Every
 * property below carries the same annotation for the same reason.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.shopping_add_hint: StringResource by lazy {
  // Because of by lazy, this block runs on the first read of the property, and later reads return
  // the same instance. Kotlin's default lazy mode synchronizes that first run, so concurrent first
  // readers still share one object. The id is "string:" followed by the key, and the key is the
  // second, positional argument. The nl item covers bytes 14664 through 14732 of the Dutch file
  // (14664 + 69 − 1). The default item covers 13356 through 13420.
  StringResource(
    id = "string:shopping_add_hint", "shopping_add_hint",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 14664, 69),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13356, 65),
    )
  )
}

/**
 * The byte layout of the .cvr files does not follow the order of these declarations. This entry's
 * Dutch text starts at 14584 and, with size 79, ends at 14662. Byte 14663 is skipped, and
 * shopping_add_hint, declared above, starts at 14664. The default file matches this: 13288 + 67 =
 * 13355, and the hint starts at 13356.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.shopping_add_hint_field: StringResource by lazy {
  // Each item carries its own size, so a translation may be longer or shorter than the default
  // text. Here the Dutch slice is 79 bytes and the default slice is 67.
  StringResource(
    id = "string:shopping_add_hint_field", "shopping_add_hint_field",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 14584, 79),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13288, 67),
    )
  )
}

/**
 * Consecutive entries in one file are one byte apart. shopping_add_hint ends in the Dutch file at
 * 14664 + 69 − 1 = 14732, and this entry starts at 14734. In the default file it ends at 13420,
 * and this entry starts at 13422.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.shopping_add_to_list: StringResource by lazy {
  // If a text inside a .cvr file changes length, every entry stored after it in that same file
  // moves. Those offsets must be updated together, or reads return bytes belonging to a
  // neighbouring key. Items pointing at the other language's file are unaffected.
  StringResource(
    id = "string:shopping_add_to_list", "shopping_add_to_list",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 14734, 56),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13422, 44),
    )
  )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.shopping_aisle: StringResource by lazy {
  // Both items name a file path and a byte range, and nothing else. Only the qualifier set tells
  // the two apart when the library chooses between them.
  StringResource(
    id = "string:shopping_aisle", "shopping_aisle",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 14856, 34),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13516, 30),
    )
  )
}

/**
 * Alphabetical order by key puts shopping_clear before shopping_cleared, but the files store them
 * the other way round. shopping_cleared's Dutch text runs from 14891 to 14938, and this entry
 * starts at 14940. The same one-byte gap appears in the default file: 13547 + 48 = 13595, with
 * this entry starting at 13596.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.shopping_clear: StringResource by lazy {
  StringResource(
    id = "string:shopping_clear", "shopping_clear",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 14940, 42),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13596, 42),
    )
  )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.shopping_cleared: StringResource by lazy {
  // In both files this entry's slice is 48 bytes. Equal sizes are allowed, but they don't mean the
  // texts are the same; each item is still read from its own file.
  StringResource(
    id = "string:shopping_cleared", "shopping_cleared",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 14891, 48),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13547, 48),
    )
  )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.shopping_edit_item: StringResource by lazy {
  // The Dutch slice is 46 bytes and the default slice is 38. A locale with the nl language
  // qualifier reads the first item; any other locale falls back to the item with no qualifiers.
  StringResource(
    id = "string:shopping_edit_item", "shopping_edit_item",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 14983, 46),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13639, 38),
    )
  )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.shopping_empty: StringResource by lazy {
  // This entry follows shopping_empty_hint in both files. The Dutch slice 15030..15212 (size 183)
  // leaves byte 15213, and this entry starts at 15214. The default slice 13678..13820 (size 143)
  // leaves byte 13821, and this entry starts at 13822.
  StringResource(
    id = "string:shopping_empty", "shopping_empty",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 15214, 62),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13822, 58),
    )
  )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.shopping_empty_hint: StringResource by lazy {
  // At 183 and 143 bytes, these are the largest slices in this group. Size is an exact byte count,
  // not a character count, so any text with multi-byte characters takes more bytes than letters.
  StringResource(
    id = "string:shopping_empty_hint", "shopping_empty_hint",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 15030, 183),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13678, 143),
    )
  )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.shopping_for: StringResource by lazy {
  // Both items are 32 bytes long but start at different offsets: 15277 in the Dutch file and 13881
  // in the default file. Offsets are always relative to the start of the file named in the same
  // item.
  StringResource(
    id = "string:shopping_for", "shopping_for",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 15277, 32),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13881, 32),
    )
  )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.shopping_in_basket: StringResource by lazy {
  // The Dutch text sits at 15310..15363. The next Dutch entry, shopping_item_options, starts at
  // 15365 after the usual one-byte gap.
  StringResource(
    id = "string:shopping_in_basket", "shopping_in_basket",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 15310, 54),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13914, 54),
    )
  )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.shopping_item: StringResource by lazy {
  // This short entry comes after shopping_item_options in both files: 15365 + 53 + 1 = 15419, and
  // 13969 + 53 + 1 = 14023.
  StringResource(
    id = "string:shopping_item", "shopping_item",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 15419, 29),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14023, 29),
    )
  )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.shopping_item_options: StringResource by lazy {
  StringResource(
    id = "string:shopping_item_options", "shopping_item_options",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 15365, 53),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13969, 53),
    )
  )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.shopping_list: StringResource by lazy {
  // The Dutch slice ends at 15449 + 45 − 1 = 15493. shopping_remove_ticked starts at 15495.
  StringResource(
    id = "string:shopping_list", "shopping_list",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 15449, 45),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14053, 41),
    )
  )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.shopping_remove_ticked: StringResource by lazy {
  // Sizes differ by twelve bytes between the two languages (70 and 58). Each item is read with its
  // own size, so neither value depends on the other.
  StringResource(
    id = "string:shopping_remove_ticked", "shopping_remove_ticked",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 15495, 70),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14095, 58),
    )
  )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.shopping_removed: StringResource by lazy {
  // This entry comes after shopping_removed_ticked in both files: 15566 + 67 + 1 = 15634, and
  // 14154 + 59 + 1 = 14214. It is declared after that entry anyway, because declarations here
  // follow the key, not the file position.
  StringResource(
    id = "string:shopping_removed", "shopping_removed",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 15634, 44),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14214, 40),
    )
  )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.shopping_removed_ticked: StringResource by lazy {
  StringResource(
    id = "string:shopping_removed_ticked", "shopping_removed_ticked",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 15566, 67),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14154, 59),
    )
  )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.sort_by: StringResource by lazy {
  // The sort_ entries start right after the shopping_ entries in each file. In the Dutch file,
  // shopping_removed ends at 15677 and this entry starts at 15679.
  StringResource(
    id = "string:sort_by", "sort_by",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 15679, 31),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14255, 27),
    )
  )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.sort_current: StringResource by lazy {
  StringResource(
    id = "string:sort_current", "sort_current",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 15711, 40),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14283, 36),
    )
  )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.sort_most_cooked: StringResource by lazy {
  StringResource(
    id = "string:sort_most_cooked", "sort_most_cooked",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 15752, 44),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14320, 40),
    )
  )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.sort_newest: StringResource by lazy {
  StringResource(
    id = "string:sort_newest", "sort_newest",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 15797, 39),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14361, 35),
    )
  )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.sort_not_made_in_a_while: StringResource by lazy {
  // Here the Dutch slice (56 bytes) is shorter than the default one (60 bytes), so there is no
  // fixed size relation between the languages.
  StringResource(
    id = "string:sort_not_made_in_a_while", "sort_not_made_in_a_while",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 15837, 56),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14397, 60),
    )
  )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.sort_quickest: StringResource by lazy {
  StringResource(
    id = "string:sort_quickest", "sort_quickest",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 15894, 41),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14458, 41),
    )
  )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.sort_title: StringResource by lazy {
  StringResource(
    id = "string:sort_title", "sort_title",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 15936, 34),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14500, 34),
    )
  )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.source_pin: StringResource by lazy {
  // The source_ entries continue the same layout. In the default file, sort_title ends at 14500 +
  // 34 − 1 = 14533, and this entry starts at 14535.
  StringResource(
    id = "string:source_pin", "source_pin",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 15971, 54),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14535, 46),
    )
  )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.source_screenshots: StringResource by lazy {
  StringResource(
    id = "string:source_screenshots", "source_screenshots",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 16026, 46),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14582, 46),
    )
  )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.source_text: StringResource by lazy {
  StringResource(
    id = "string:source_text", "source_text",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 16073, 31),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14629, 31),
    )
  )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.source_tiktok: StringResource by lazy {
  StringResource(
    id = "string:source_tiktok", "source_tiktok",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 16105, 49),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14661, 45),
    )
  )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.step_mark_done: StringResource by lazy {
  // The Dutch slice runs from 16155 to 16200. step_mark_not_done starts at 16202.
  StringResource(
    id = "string:step_mark_done", "step_mark_done",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 16155, 46),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14707, 38),
    )
  )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.step_mark_not_done: StringResource by lazy {
  StringResource(
    id = "string:step_mark_not_done", "step_mark_not_done",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 16202, 58),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14746, 50),
    )
  )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.sync_done: StringResource by lazy {
  // In the Dutch file, this entry ends at 16261 + 57 − 1 = 16317, and sync_failed begins at 16319.
  // The 16-byte difference from the 41-byte default slice only affects which bytes are read, not
  // how the entry is looked up.
  StringResource(
    id = "string:sync_done", "sync_done",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 16261, 57),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14797, 41),
    )
  )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.sync_failed: StringResource by lazy {
  StringResource(
    id = "string:sync_failed", "sync_failed",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 16319, 59),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14839, 47),
    )
  )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.sync_last_synced: StringResource by lazy {
  StringResource(
    id = "string:sync_last_synced", "sync_last_synced",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 16379, 64),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14887, 48),
    )
  )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.sync_never: StringResource by lazy {
  // Readers of sync_never get the same StringResource instance whether the first read came from UI
  // code or from the collect function, because the lazy value is stored after its first build.
  StringResource(
    id = "string:sync_never", "sync_never",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 16444, 54),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14936, 38),
    )
  )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.sync_now: StringResource by lazy {
  StringResource(
    id = "string:sync_now", "sync_now",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 16499, 40),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14975, 28),
    )
  )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.sync_signed_out: StringResource by lazy {
  // The two items name different files, so an equal size of 43 bytes in both is a coincidence of
  // the texts, not a shared location.
  StringResource(
    id = "string:sync_signed_out", "sync_signed_out",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 16540, 43),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15004, 43),
    )
  )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.sync_syncing: StringResource by lazy {
  StringResource(
    id = "string:sync_syncing", "sync_syncing",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 16584, 44),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15048, 36),
    )
  )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.theme_dark: StringResource by lazy {
  // The three theme_ entries sit next to each other in both files. In the Dutch file, 16629 + 26 +
  // 1 = 16656 starts theme_light, and 16656 + 27 + 1 = 16684 starts theme_system.
  StringResource(
    id = "string:theme_dark", "theme_dark",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 16629, 26),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15085, 26),
    )
  )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.theme_light: StringResource by lazy {
  StringResource(
    id = "string:theme_light", "theme_light",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 16656, 27),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15112, 27),
    )
  )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.theme_system: StringResource by lazy {
  StringResource(
    id = "string:theme_system", "theme_system",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 16684, 32),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15140, 28),
    )
  )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.time_ago_days: StringResource by lazy {
  // The time_ago_ entries are stored in key order in both files. For example, this Dutch slice
  // ends at 16761, and time_ago_hours starts at 16763.
  StringResource(
    id = "string:time_ago_days", "time_ago_days",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 16717, 45),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15169, 41),
    )
  )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.time_ago_hours: StringResource by lazy {
  StringResource(
    id = "string:time_ago_hours", "time_ago_hours",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 16763, 42),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15211, 38),
    )
  )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.time_ago_just_now: StringResource by lazy {
  StringResource(
    id = "string:time_ago_just_now", "time_ago_just_now",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 16806, 37),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15250, 37),
    )
  )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.time_ago_minutes: StringResource by lazy {
  StringResource(
    id = "string:time_ago_minutes", "time_ago_minutes",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 16844, 48),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15288, 40),
    )
  )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.time_ago_today: StringResource by lazy {
  StringResource(
    id = "string:time_ago_today", "time_ago_today",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 16893, 34),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15329, 30),
    )
  )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.time_ago_yesterday: StringResource by lazy {
  StringResource(
    id = "string:time_ago_yesterday", "time_ago_yesterday",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 16928, 38),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15360, 38),
    )
  )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.time_cook: StringResource by lazy {
  StringResource(
    id = "string:time_cook", "time_cook",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 16967, 29),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15399, 25),
    )
  )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.time_prep: StringResource by lazy {
  // At 37 and 25 bytes, the Dutch and default slices for this key differ by a third. Each file is
  // indexed on its own.
  StringResource(
    id = "string:time_prep", "time_prep",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 16997, 37),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15425, 25),
    )
  )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.time_total: StringResource by lazy {
  StringResource(
    id = "string:time_total", "time_total",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 17035, 26),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15451, 26),
    )
  )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.timer_add_minute: StringResource by lazy {
  // The timer_ entries follow time_total. In the default file, 15451 + 26 + 1 = 15478, and in the
  // Dutch file, 17035 + 26 + 1 = 17062.
  StringResource(
    id = "string:timer_add_minute", "timer_add_minute",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 17062, 32),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15478, 32),
    )
  )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.timer_cancel: StringResource by lazy {
  StringResource(
    id = "string:timer_cancel", "timer_cancel",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 17095, 40),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15511, 36),
    )
  )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.timer_done: StringResource by lazy {
  StringResource(
    id = "string:timer_done", "timer_done",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 17136, 38),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15548, 34),
    )
  )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.timer_label: StringResource by lazy {
  StringResource(
    id = "string:timer_label", "timer_label",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 17175, 43),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15583, 43),
    )
  )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.timer_pause: StringResource by lazy {
  StringResource(
    id = "string:timer_pause", "timer_pause",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 17219, 39),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15627, 35),
    )
  )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.timer_resume: StringResource by lazy {
  StringResource(
    id = "string:timer_resume", "timer_resume",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 17259, 40),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15663, 36),
    )
  )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.timer_start: StringResource by lazy {
  // The Dutch slice is 51 bytes, from 17300 to 17350. timer_stop starts at 17352.
  StringResource(
    id = "string:timer_start", "timer_start",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 17300, 51),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15700, 43),
    )
  )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.timer_stop: StringResource by lazy {
  StringResource(
    id = "string:timer_stop", "timer_stop",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 17352, 38),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15744, 34),
    )
  )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.try_again: StringResource by lazy {
  // In the default file, this entry spans 15779..15807, and undo starts at 15809, one byte later.
  StringResource(
    id = "string:try_again", "try_again",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 17391, 41),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15779, 29),
    )
  )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.undo: StringResource by lazy {
  // The default slice of 20 bytes is the smallest in this group. The items still need the full MD
  // path prefix, because each ResourceItem names its file on its own.
  StringResource(
    id = "string:undo", "undo",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 17433, 32),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15809, 20),
    )
  )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.unit_hours_short: StringResource by lazy {
  // The three unit_ entries are contiguous apart from the one-byte gaps. In the Dutch file, 17466
  // + 28 + 1 = 17495, and 17495 + 30 + 1 = 17526.
  StringResource(
    id = "string:unit_hours_short", "unit_hours_short",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 17466, 28),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15830, 28),
    )
  )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.unit_minutes_short: StringResource by lazy {
  StringResource(
    id = "string:unit_minutes_short", "unit_minutes_short",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 17495, 30),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15859, 30),
    )
  )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.unit_seconds_short: StringResource by lazy {
  StringResource(
    id = "string:unit_seconds_short", "unit_seconds_short",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 17526, 30),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15890, 30),
    )
  )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.units_imperial: StringResource by lazy {
  StringResource(
    id = "string:units_imperial", "units_imperial",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 17557, 34),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15921, 34),
    )
  )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.units_metric: StringResource by lazy {
  StringResource(
    id = "string:units_metric", "units_metric",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 17592, 32),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15956, 28),
    )
  )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.units_original: StringResource by lazy {
  // This entry ends in the Dutch file at 17625 + 34 − 1 = 17658, and units_rounded_metric starts
  // at 17660. So the metric variant is stored before units_rounded even though it is declared
  // last.
  StringResource(
    id = "string:units_original", "units_original",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 17625, 34),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15985, 34),
    )
  )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.units_rounded: StringResource by lazy {
  // This entry follows units_rounded_metric in both files: 17660 + 132 + 1 = 17793, and 16020 +
  // 124 + 1 = 16145.
  StringResource(
    id = "string:units_rounded", "units_rounded",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 17793, 73),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 16145, 61),
    )
  )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.units_rounded_metric: StringResource by lazy {
  StringResource(
    id = "string:units_rounded_metric", "units_rounded_metric",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 17660, 132),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 16020, 124),
    )
  )
}

/**
 * The function carries InternalResourceApi itself, so any caller has to opt in. It only adds
 * entries and never removes any. MutableMap.put replaces the value for a key that is already
 * present, so calling it twice leaves the same contents, because the lazy properties return the
 * same instances. Reading each Res.string property here forces its lazy block to run, so after one
 * call every StringResource in this group has been built.
 */
@InternalResourceApi
internal fun _collectCommonMainString2Resources(map: MutableMap<String, StringResource>) {
  // Each map key repeats, character for character, the key passed as the second StringResource
  // argument. Renaming a resource means changing the property, its id, its key and this line
  // together.
  map.put("shopping_add_hint", Res.string.shopping_add_hint)
  map.put("shopping_add_hint_field", Res.string.shopping_add_hint_field)
  map.put("shopping_add_to_list", Res.string.shopping_add_to_list)
  map.put("shopping_aisle", Res.string.shopping_aisle)
  map.put("shopping_clear", Res.string.shopping_clear)
  map.put("shopping_cleared", Res.string.shopping_cleared)
  map.put("shopping_edit_item", Res.string.shopping_edit_item)
  map.put("shopping_empty", Res.string.shopping_empty)
  map.put("shopping_empty_hint", Res.string.shopping_empty_hint)
  map.put("shopping_for", Res.string.shopping_for)
  map.put("shopping_in_basket", Res.string.shopping_in_basket)
  map.put("shopping_item", Res.string.shopping_item)
  map.put("shopping_item_options", Res.string.shopping_item_options)
  map.put("shopping_list", Res.string.shopping_list)
  map.put("shopping_remove_ticked", Res.string.shopping_remove_ticked)
  map.put("shopping_removed", Res.string.shopping_removed)
  map.put("shopping_removed_ticked", Res.string.shopping_removed_ticked)
  map.put("sort_by", Res.string.sort_by)
  map.put("sort_current", Res.string.sort_current)
  map.put("sort_most_cooked", Res.string.sort_most_cooked)
  map.put("sort_newest", Res.string.sort_newest)
  map.put("sort_not_made_in_a_while", Res.string.sort_not_made_in_a_while)
  map.put("sort_quickest", Res.string.sort_quickest)
  map.put("sort_title", Res.string.sort_title)
  map.put("source_pin", Res.string.source_pin)
  map.put("source_screenshots", Res.string.source_screenshots)
  map.put("source_text", Res.string.source_text)
  map.put("source_tiktok", Res.string.source_tiktok)
  map.put("step_mark_done", Res.string.step_mark_done)
  map.put("step_mark_not_done", Res.string.step_mark_not_done)
  // The entries keep the same order as the property declarations, which is alphabetical by key.
  // Nothing in the function depends on that order, because each put stands on its own.
  map.put("sync_done", Res.string.sync_done)
  map.put("sync_failed", Res.string.sync_failed)
  map.put("sync_last_synced", Res.string.sync_last_synced)
  map.put("sync_never", Res.string.sync_never)
  map.put("sync_now", Res.string.sync_now)
  map.put("sync_signed_out", Res.string.sync_signed_out)
  map.put("sync_syncing", Res.string.sync_syncing)
  map.put("theme_dark", Res.string.theme_dark)
  map.put("theme_light", Res.string.theme_light)
  map.put("theme_system", Res.string.theme_system)
  map.put("time_ago_days", Res.string.time_ago_days)
  map.put("time_ago_hours", Res.string.time_ago_hours)
  map.put("time_ago_just_now", Res.string.time_ago_just_now)
  map.put("time_ago_minutes", Res.string.time_ago_minutes)
  map.put("time_ago_today", Res.string.time_ago_today)
  map.put("time_ago_yesterday", Res.string.time_ago_yesterday)
  map.put("time_cook", Res.string.time_cook)
  map.put("time_prep", Res.string.time_prep)
  map.put("time_total", Res.string.time_total)
  map.put("timer_add_minute", Res.string.timer_add_minute)
  map.put("timer_cancel", Res.string.timer_cancel)
  map.put("timer_done", Res.string.timer_done)
  map.put("timer_label", Res.string.timer_label)
  map.put("timer_pause", Res.string.timer_pause)
  map.put("timer_resume", Res.string.timer_resume)
  map.put("timer_start", Res.string.timer_start)
  map.put("timer_stop", Res.string.timer_stop)
  map.put("try_again", Res.string.try_again)
  map.put("undo", Res.string.undo)
  map.put("unit_hours_short", Res.string.unit_hours_short)
  map.put("unit_minutes_short", Res.string.unit_minutes_short)
  map.put("unit_seconds_short", Res.string.unit_seconds_short)
  map.put("units_imperial", Res.string.units_imperial)
  map.put("units_metric", Res.string.units_metric)
  map.put("units_original", Res.string.units_original)
  map.put("units_rounded", Res.string.units_rounded)
  // This is the last entry of the group. Adding a new property above without a matching line here
  // leaves it out of the map, although direct reads of the property still work.
  map.put("units_rounded_metric", Res.string.units_rounded_metric)
}

/**
 * Every item path above begins with this prefix. The two resulting paths are
 * "composeResources/com.belbevan.letsgetcookit.resources/values-nl/strings.commonMain.cvr" and the
 * same with values instead of values-nl. Being private and const, it is visible only in this file
 * and fixed at compile time, so its declaration below the properties that use it makes no
 * difference to initialization order.
 */
private const val MD: String = "composeResources/com.belbevan.letsgetcookit.resources/"
