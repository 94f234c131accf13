/*
 * Declares 100 localized UI strings as lazily built StringResource extension properties on
 * Res.string. Each property points at a byte range in one of two compiled string files under the
 * MD prefix: a Dutch file picked by the "nl" language qualifier, and a default file with no
 * qualifiers. Reading a property builds its StringResource once and then reuses it. The Compose
 * resources runtime then picks the item whose qualifiers fit the current environment and reads
 * that item's offset and length from its file. _collectCommonMainString1Resources reads every
 * property and registers it in a map supplied by the caller, keyed by the string's key, so strings
 * can be looked up by name. No code here checks the offsets and sizes against the .cvr files, so
 * they stay correct only while those files and this code change together.
 */
package com.belbevan.letsgetcookit.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * This prefix is added to the front of every ResourceItem path below. It leads to two files:
 * values-nl/strings.commonMain.cvr and values/strings.commonMain.cvr. As a private const it is
 * inlined at compile time and visible only in this file, so moving the resource directory means
 * changing only this value.
 */
private const val MD = "composeResources/com.belbevan.letsgetcookit.resources/"

/**
 * The opt-in is needed because the StringResource and ResourceItem constructors are marked
 * InternalResourceApi, and it applies per declaration, so every property repeats it. The by lazy
 * delegate builds the object on first read and returns the same instance afterwards. The default
 * synchronized mode keeps that to one instance even if threads race on the first read.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.form_steps_hint: StringResource by lazy {
      // The first argument is the id, which is the key with "string:" in front. The second is the
      // bare key, which _collectCommonMainString1Resources also uses as the map key. Following the
      // library's ResourceItem signature, the last two numbers are a byte offset and a length. So
      // the Dutch text covers 6867 up to 6918 (6867 + 51), and the default text covers 6247 up to
      // 6294 (6247 + 47).
      StringResource("string:form_steps_hint", "form_steps_hint", setOf(
        ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 6867, 51),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6247, 47)
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.form_tags: StringResource by lazy {
      // Records in each file sit one after another, with one byte between them. form_tags_hint's
      // default record ends at 6322 + 58 = 6380 and this one starts at 6381. In the Dutch file,
      // 6950 + 62 = 7012 is followed by 7013. Because of this, changing the length of one text
      // moves the offset of every record after it in that file.
      StringResource("string:form_tags", "form_tags", setOf(
        ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 7013, 25),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6381, 25)
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.form_tags_hint: StringResource by lazy {
      // This Dutch record comes before form_tags in the file, even though this property is
      // declared after form_tags. Offsets therefore cannot be inferred from declaration order;
      // each pair has to come from the real layout of the .cvr file.
      StringResource("string:form_tags_hint", "form_tags_hint", setOf(
        ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 6950, 62),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6322, 58)
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.form_title: StringResource by lazy {
      // Both languages use 26 bytes here, yet the offsets differ (7039 against 6407) because
      // earlier Dutch records are longer. An offset taken from one file is never valid for the
      // other.
      StringResource("string:form_title", "form_title", setOf(
        ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 7039, 26),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6407, 26)
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.import_button: StringResource by lazy {
      // The empty qualifier set marks the fallback item. When the environment's language is not
      // "nl", the resources runtime picks this 41-byte default record at 6434 instead of the
      // 45-byte Dutch one at 7066.
      StringResource("string:import_button", "import_button", setOf(
        ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 7066, 45),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6434, 41)
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.import_different_link: StringResource by lazy {
      // The Dutch record ends at 7112 + 65 = 7177 and import_enter_myself starts at 7178. In the
      // default file, 6476 + 57 = 6533 and the next record begins at 6534.
      StringResource("string:import_different_link", "import_different_link", setOf(
        ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 7112, 65),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6476, 57)
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.import_enter_myself: StringResource by lazy {
      // Both files give this text 47 bytes. The default record ends at 6581, directly before
      // import_error_blocked_message begins at 6582.
      StringResource("string:import_enter_myself", "import_enter_myself", setOf(
        ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 7178, 47),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6534, 47)
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.import_error_blocked: StringResource by lazy {
      // This key's record comes directly after its _message sibling in both files. The Dutch
      // message runs 7226 + 160 = 7386 and this record starts at 7387; in the default file the
      // message ends at 6730 and this record starts at 6731.
      StringResource("string:import_error_blocked", "import_error_blocked", setOf(
        ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 7387, 80),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6731, 68)
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.import_error_blocked_message: StringResource by lazy {
      // A StringResource holds only the path, offset and length for each language. The 160 Dutch
      // and 148 default bytes of this message stay in the .cvr files until they are read through
      // the resources runtime.
      StringResource("string:import_error_blocked_message", "import_error_blocked_message", setOf(
        ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 7226, 160),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6582, 148)
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.import_error_invalid_link: StringResource by lazy {
      // The default record runs 6930 + 57 = 6987, and import_error_network_message follows at
      // 6988. The Dutch record has the same length, 57 bytes, at 7606.
      StringResource("string:import_error_invalid_link", "import_error_invalid_link", setOf(
        ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 7606, 57),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6930, 57)
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.import_error_invalid_link_message: StringResource by lazy {
      // Same layout as the blocked pair. The Dutch message ends at 7468 + 137 = 7605 and
      // import_error_invalid_link begins at 7606. The default message ends at 6929, just before
      // 6930.
      StringResource("string:import_error_invalid_link_message", "import_error_invalid_link_message", setOf(
        ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 7468, 137),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6800, 129)
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.import_error_network: StringResource by lazy {
      // The Dutch record has 68 bytes at 7777 and the default has 60 bytes at 7085. The network
      // message sits just ahead of this record, ending at 7776 and 7084 respectively.
      StringResource("string:import_error_network", "import_error_network", setOf(
        ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 7777, 68),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7085, 60)
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.import_error_network_message: StringResource by lazy {
      // The message record comes before its short title here too: Dutch 7664 + 112 = 7776 is
      // followed by the title at 7777.
      StringResource("string:import_error_network_message", "import_error_network_message", setOf(
        ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 7664, 112),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6988, 96)
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.import_error_no_text: StringResource by lazy {
      // The default record runs 7311 + 48 = 7359, and import_error_not_a_page_message starts at
      // 7360. These steps stay consistent only while this code and the .cvr files change together.
      StringResource("string:import_error_no_text", "import_error_no_text", setOf(
        ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 8031, 56),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7311, 48)
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.import_error_no_text_message: StringResource by lazy {
      // The Dutch text is 20 bytes longer than the default (184 against 164). Differences like
      // this are why the Dutch offsets run ahead: here it is 7846 against 7146, a lead of 700
      // bytes.
      StringResource("string:import_error_no_text_message", "import_error_no_text_message", setOf(
        ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 7846, 184),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7146, 164)
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.import_error_not_a_page: StringResource by lazy {
      // Both languages use 59 bytes, at 8244 and 7492. By this point the Dutch file's lead has
      // grown to 8244 - 7492 = 752 bytes.
      StringResource("string:import_error_not_a_page", "import_error_not_a_page", setOf(
        ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 8244, 59),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7492, 59)
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.import_error_not_a_page_message: StringResource by lazy {
      // The Dutch message runs 8088 + 155 = 8243, directly before import_error_not_a_page at 8244.
      // The default runs 7360 + 131 = 7491, before 7492.
      StringResource("string:import_error_not_a_page_message", "import_error_not_a_page_message", setOf(
        ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 8088, 155),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7360, 131)
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.import_error_not_found: StringResource by lazy {
      // The Dutch record runs 8467 + 58 = 8525 and import_error_server_message follows at 8526.
      // The default record runs 7687 + 50 = 7737 and is followed at 7738.
      StringResource("string:import_error_not_found", "import_error_not_found", setOf(
        ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 8467, 58),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7687, 50)
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.import_error_not_found_message: StringResource by lazy {
      StringResource("string:import_error_not_found_message", "import_error_not_found_message", setOf(
        ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 8304, 162),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7552, 134)
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.import_error_server: StringResource by lazy {
      // This is the last of the import_error records. The default record runs 7858 + 59 = 7917 and
      // import_fill_in starts at 7918.
      StringResource("string:import_error_server", "import_error_server", setOf(
        ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 8650, 63),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7858, 59)
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.import_error_server_message: StringResource by lazy {
      StringResource("string:import_error_server_message", "import_error_server_message", setOf(
        ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 8526, 123),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7738, 119)
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.import_fill_in: StringResource by lazy {
      StringResource("string:import_fill_in", "import_fill_in", setOf(
        ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 8714, 42),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7918, 42)
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.import_from_screenshots: StringResource by lazy {
      // Here the Dutch record is shorter than the default (51 against 55 bytes). No fixed ratio
      // between the two files can be used to work out one size from the other.
      StringResource("string:import_from_screenshots", "import_from_screenshots", setOf(
        ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 8757, 51),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7961, 55)
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.import_from_text: StringResource by lazy {
      // This record comes after both import_from_text_nothing records in each file. The Dutch
      // nothing record ends at 8985 + 124 = 9109 and this one starts at 9110. In the default file,
      // 8177 + 116 = 8293 is followed by 8294.
      StringResource("string:import_from_text", "import_from_text", setOf(
        ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 9110, 112),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8294, 96)
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.import_from_text_nothing: StringResource by lazy {
      StringResource("string:import_from_text_nothing", "import_from_text_nothing", setOf(
        ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 8985, 124),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8177, 116)
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.import_from_text_nothing_ai: StringResource by lazy {
      // The _ai variant is the first of the three import_from_text records in each file. The Dutch
      // record runs 8809 + 175 = 8984, directly before import_from_text_nothing at 8985.
      StringResource("string:import_from_text_nothing_ai", "import_from_text_nothing_ai", setOf(
        ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 8809, 175),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8017, 159)
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.import_link_instead: StringResource by lazy {
      StringResource("string:import_link_instead", "import_link_instead", setOf(
        ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 9223, 59),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8391, 51)
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.import_link_intro: StringResource by lazy {
      // The Dutch record runs 9283 + 177 = 9460 and the default runs 8443 + 169 = 8612.
      // import_link_label follows at 9461 and 8613.
      StringResource("string:import_link_intro", "import_link_intro", setOf(
        ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 9283, 177),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8443, 169)
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.import_link_label: StringResource by lazy {
      StringResource("string:import_link_label", "import_link_label", setOf(
        ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 9461, 49),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8613, 41)
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.import_loading: StringResource by lazy {
      // Here the default record (50 bytes) is longer than the Dutch one (46). The offsets still
      // chain: 8655 + 50 = 8705, then import_no_recipe at 8706.
      StringResource("string:import_loading", "import_loading", setOf(
        ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 9511, 46),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8655, 50)
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.import_no_recipe: StringResource by lazy {
      StringResource("string:import_no_recipe", "import_no_recipe", setOf(
        ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 9558, 192),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8706, 180)
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.import_paste_text: StringResource by lazy {
      StringResource("string:import_paste_text", "import_paste_text", setOf(
        ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 9751, 53),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8887, 49)
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.import_screenshots_instead: StringResource by lazy {
      // The default record runs 8937 + 74 = 9011 and import_text_hint starts at 9012. The Dutch
      // record, at 70 bytes, is again the shorter of the two.
      StringResource("string:import_screenshots_instead", "import_screenshots_instead", setOf(
        ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 9805, 70),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8937, 74)
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.import_text_hint: StringResource by lazy {
      StringResource("string:import_text_hint", "import_text_hint", setOf(
        ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 9876, 208),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9012, 188)
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.import_text_intro: StringResource by lazy {
      // At 225 Dutch bytes this is one of the longest import texts. The Dutch record runs 10085 +
      // 225 = 10310, directly before import_text_label at 10311.
      StringResource("string:import_text_intro", "import_text_intro", setOf(
        ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 10085, 225),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9201, 209)
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.import_text_label: StringResource by lazy {
      StringResource("string:import_text_label", "import_text_label", setOf(
        ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 10311, 41),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9411, 41)
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.import_text_placeholder: StringResource by lazy {
      // The Dutch record ends at 10353 + 111 = 10464, and the next record, at 10465, is
      // import_type_yourself_or rather than import_type_yourself. The _or key's record comes
      // before its shorter sibling.
      StringResource("string:import_text_placeholder", "import_text_placeholder", setOf(
        ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 10353, 111),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9453, 103)
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.import_type_yourself: StringResource by lazy {
      // The Dutch record has 60 bytes at 10533, after the _or variant that ends at 10532. The
      // default record has 64 bytes at 9629, after 9557 + 71 = 9628.
      StringResource("string:import_type_yourself", "import_type_yourself", setOf(
        ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 10533, 60),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9629, 64)
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.import_type_yourself_or: StringResource by lazy {
      StringResource("string:import_type_yourself_or", "import_type_yourself_or", setOf(
        ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 10465, 67),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9557, 71)
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.import_unsupported: StringResource by lazy {
      // This is the last import_ key. The Dutch record covers bytes 10594 to 10816 (222) and the
      // default covers 9694 to 9904 (210). ingredients starts right after, at 10817 and 9905.
      StringResource("string:import_unsupported", "import_unsupported", setOf(
        ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 10594, 222),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9694, 210)
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.ingredients: StringResource by lazy {
      // ingredients and instructions have no prefix. The key passed here is their only identifier,
      // so it must stay the same as the property name and the map key registered below.
      StringResource("string:ingredients", "ingredients", setOf(
        ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 10817, 39),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9905, 35)
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.instructions: StringResource by lazy {
      StringResource("string:instructions", "instructions", setOf(
        ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 10857, 32),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9941, 36)
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.keep_screen_on: StringResource by lazy {
      // The description record comes before this one: default 9978 + 94 = 10072, then this record
      // at 10073. In the Dutch file, 10890 + 106 = 10996 is followed by 10997.
      StringResource("string:keep_screen_on", "keep_screen_on", setOf(
        ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 10997, 46),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10073, 42)
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.keep_screen_on_description: StringResource by lazy {
      StringResource("string:keep_screen_on_description", "keep_screen_on_description", setOf(
        ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 10890, 106),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9978, 94)
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.library_empty: StringResource by lazy {
      // This key is declared first among the library_empty keys, but its records come after all
      // the suffixed ones. The Dutch library_empty_title ends at 11471 + 51 = 11522 and this
      // record starts at 11523.
      StringResource("string:library_empty", "library_empty", setOf(
        ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 11523, 129),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10519, 117)
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.library_empty_favorites: StringResource by lazy {
      StringResource("string:library_empty_favorites", "library_empty_favorites", setOf(
        ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 11044, 127),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10116, 103)
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.library_empty_filtered_title: StringResource by lazy {
      // The Dutch record runs 11172 + 68 = 11240 and library_empty_query begins at 11241. The
      // default runs 10220 + 64 = 10284, before 10285.
      StringResource("string:library_empty_filtered_title", "library_empty_filtered_title", setOf(
        ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 11172, 68),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10220, 64)
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.library_empty_query: StringResource by lazy {
      StringResource("string:library_empty_query", "library_empty_query", setOf(
        ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 11241, 139),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10285, 115)
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.library_empty_tag: StringResource by lazy {
      StringResource("string:library_empty_tag", "library_empty_tag", setOf(
        ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 11381, 89),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10401, 69)
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.library_empty_title: StringResource by lazy {
      StringResource("string:library_empty_title", "library_empty_title", setOf(
        ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 11471, 51),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10471, 47)
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.library_search_hint: StringResource by lazy {
      // Both records have 67 bytes, at 11653 and 10637. They follow library_empty directly: 11523
      // + 129 = 11652 and 10519 + 117 = 10636.
      StringResource("string:library_search_hint", "library_search_hint", setOf(
        ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 11653, 67),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10637, 67)
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.more_options: StringResource by lazy {
      StringResource("string:more_options", "more_options", setOf(
        ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 11721, 36),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10705, 36)
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.next: StringResource by lazy {
      StringResource("string:next", "next", setOf(
        ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 11758, 24),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10742, 20)
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.ok: StringResource by lazy {
      // These are the shortest records here, 14 bytes in both languages. Even so, each still has
      // its own located record: Dutch at 11783 and default at 10763.
      StringResource("string:ok", "ok", setOf(
        ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 11783, 14),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10763, 14)
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.photo_choose: StringResource by lazy {
      StringResource("string:photo_choose", "photo_choose", setOf(
        ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 11798, 36),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10778, 36)
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.photo_cover: StringResource by lazy {
      // The _hint record comes first: Dutch 11835 + 92 = 11927, then this record at 11928. In the
      // default file, 10815 + 68 = 10883 is followed by 10884.
      StringResource("string:photo_cover", "photo_cover", setOf(
        ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 11928, 27),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10884, 27)
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.photo_cover_hint: StringResource by lazy {
      // The Dutch record has 92 bytes against 68 in the default file. That is the widest relative
      // gap among the photo_ keys, so sizes cannot be copied across languages.
      StringResource("string:photo_cover_hint", "photo_cover_hint", setOf(
        ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 11835, 92),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10815, 68)
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.photo_make_cover: StringResource by lazy {
      StringResource("string:photo_make_cover", "photo_make_cover", setOf(
        ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 11956, 48),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10912, 40)
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.photo_remove: StringResource by lazy {
      StringResource("string:photo_remove", "photo_remove", setOf(
        ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 12005, 44),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10953, 36)
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.photo_take: StringResource by lazy {
      StringResource("string:photo_take", "photo_take", setOf(
        ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 12050, 34),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10990, 34)
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.photos: StringResource by lazy {
      // This key is declared before its suffixed siblings but stored after them. photos_count ends
      // at 12166 + 40 = 12206 in Dutch, and photos starts at 12207.
      StringResource("string:photos", "photos", setOf(
        ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 12207, 22),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11135, 22)
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.photos_add: StringResource by lazy {
      // The photos_adding record comes before photos_add in each file. Dutch 12085 + 37 = 12122
      // puts photos_add at 12123, and default 11025 + 33 = 11058 puts it at 11059.
      StringResource("string:photos_add", "photos_add", setOf(
        ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 12123, 42),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11059, 34)
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.photos_adding: StringResource by lazy {
      StringResource("string:photos_adding", "photos_adding", setOf(
        ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 12085, 37),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11025, 33)
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.photos_count: StringResource by lazy {
      StringResource("string:photos_count", "photos_count", setOf(
        ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 12166, 40),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11094, 40)
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.privacy_text: StringResource by lazy {
      // This is by far the largest record here. It has 700 Dutch bytes from 12230 to 12930 and 628
      // default bytes from 11158 to 11786. privacy_title follows at 12931 and 11787.
      StringResource("string:privacy_text", "privacy_text", setOf(
        ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 12230, 700),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11158, 628)
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.privacy_title: StringResource by lazy {
      StringResource("string:privacy_title", "privacy_title", setOf(
        ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 12931, 37),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11787, 33)
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.recipe_by: StringResource by lazy {
      StringResource("string:recipe_by", "recipe_by", setOf(
        ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 12969, 29),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11821, 29)
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.recipe_delete: StringResource by lazy {
      // The recipe_deleted record comes before this one. Dutch 12999 + 50 = 13049 puts
      // recipe_delete at 13050, and default 11851 + 46 = 11897 puts it at 11898.
      StringResource("string:recipe_delete", "recipe_delete", setOf(
        ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 13050, 45),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11898, 41)
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.recipe_deleted: StringResource by lazy {
      StringResource("string:recipe_deleted", "recipe_deleted", setOf(
        ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 12999, 50),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11851, 46)
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.recipe_edit: StringResource by lazy {
      StringResource("string:recipe_edit", "recipe_edit", setOf(
        ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 13096, 39),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11940, 35)
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.recipe_gone: StringResource by lazy {
      // This record follows recipe_gone_back: default 11976 + 44 = 12020, then this record at
      // 12021. Both languages give it 59 bytes.
      StringResource("string:recipe_gone", "recipe_gone", setOf(
        ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 13189, 59),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12021, 59)
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.recipe_gone_back: StringResource by lazy {
      StringResource("string:recipe_gone_back", "recipe_gone_back", setOf(
        ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 13136, 52),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11976, 44)
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.recipe_new: StringResource by lazy {
      StringResource("string:recipe_new", "recipe_new", setOf(
        ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 13249, 34),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12081, 34)
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.recipe_notes: StringResource by lazy {
      StringResource("string:recipe_notes", "recipe_notes", setOf(
        ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 13284, 40),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12116, 32)
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.recipe_view_original: StringResource by lazy {
      // The Dutch record runs 13325 + 64 = 13389 and the default runs 12149 + 56 = 12205. remove
      // follows at 13390 and 12206.
      StringResource("string:recipe_view_original", "recipe_view_original", setOf(
        ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 13325, 64),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12149, 56)
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.remove: StringResource by lazy {
      StringResource("string:remove", "remove", setOf(
        ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 13390, 30),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12206, 22)
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.rename: StringResource by lazy {
      StringResource("string:rename", "rename", setOf(
        ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 13421, 34),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12229, 22)
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.reset: StringResource by lazy {
      // The Dutch record has 25 bytes at 13456 and the default has 21 at 12252. save follows right
      // after, at 13482 and 12274.
      StringResource("string:reset", "reset", setOf(
        ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 13456, 25),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12252, 21)
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.save: StringResource by lazy {
      StringResource("string:save", "save", setOf(
        ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 13482, 24),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12274, 20)
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.selected: StringResource by lazy {
      StringResource("string:selected", "selected", setOf(
        ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 13507, 32),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12295, 28)
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.serves: StringResource by lazy {
      StringResource("string:serves", "serves", setOf(
        ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 13540, 26),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12324, 22)
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.servings: StringResource by lazy {
      // This key is stored after its three suffixed siblings. servings_scaled ends at 13648 + 55 =
      // 13703 in Dutch and servings begins at 13704. In the default file, 12432 + 43 = 12475 is
      // followed by 12476.
      StringResource("string:servings", "servings", setOf(
        ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 13704, 28),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12476, 28)
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.servings_fewer: StringResource by lazy {
      StringResource("string:servings_fewer", "servings_fewer", setOf(
        ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 13567, 42),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12347, 42)
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.servings_more: StringResource by lazy {
      // The default text is longer than the Dutch one here (41 against 37 bytes). It still sits
      // directly after servings_fewer, at 12389 + 1 = 12390.
      StringResource("string:servings_more", "servings_more", setOf(
        ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 13610, 37),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12390, 41)
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.servings_scaled: StringResource by lazy {
      StringResource("string:servings_scaled", "servings_scaled", setOf(
        ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 13648, 55),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12432, 43)
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.settings: StringResource by lazy {
      // The bare settings key is stored after every settings_ record. settings_version ends at
      // 14518 + 32 = 14550 and this record starts at 14551. In the default file, 13222 + 36 =
      // 13258 is followed by 13259.
      StringResource("string:settings", "settings", setOf(
        ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 14551, 32),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13259, 28)
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.settings_about: StringResource by lazy {
      StringResource("string:settings_about", "settings_about", setOf(
        ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 13733, 30),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12505, 30)
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.settings_account: StringResource by lazy {
      StringResource("string:settings_account", "settings_account", setOf(
        ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 13764, 36),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12536, 36)
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.settings_and_account: StringResource by lazy {
      StringResource("string:settings_and_account", "settings_and_account", setOf(
        ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 13801, 60),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12573, 56)
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.settings_language: StringResource by lazy {
      // The _system record comes first: Dutch 13862 + 44 = 13906, then this record at 13907. In
      // the default file, 12630 + 40 = 12670 is followed by 12671.
      StringResource("string:settings_language", "settings_language", setOf(
        ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 13907, 33),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12671, 37)
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.settings_language_system: StringResource by lazy {
      StringResource("string:settings_language_system", "settings_language_system", setOf(
        ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 13862, 44),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12630, 40)
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.settings_photos_wifi: StringResource by lazy {
      // The description record comes before this one in both files: Dutch 13941 + 184 = 14125,
      // then 14126. Default 12709 + 164 = 12873, then 12874.
      StringResource("string:settings_photos_wifi", "settings_photos_wifi", setOf(
        ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 14126, 60),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12874, 56)
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.settings_photos_wifi_description: StringResource by lazy {
      StringResource("string:settings_photos_wifi_description", "settings_photos_wifi_description", setOf(
        ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 13941, 184),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12709, 164)
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.settings_preferences: StringResource by lazy {
      StringResource("string:settings_preferences", "settings_preferences", setOf(
        ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 14187, 44),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12931, 44)
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.settings_privacy: StringResource by lazy {
      StringResource("string:settings_privacy", "settings_privacy", setOf(
        ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 14232, 64),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12976, 56)
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.settings_theme: StringResource by lazy {
      StringResource("string:settings_theme", "settings_theme", setOf(
        ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 14297, 30),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13033, 30)
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.settings_units: StringResource by lazy {
      // The description comes first here as well: Dutch 14328 + 154 = 14482, then this record at
      // 14483. Default 13064 + 126 = 13190, then 13191.
      StringResource("string:settings_units", "settings_units", setOf(
        ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 14483, 34),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13191, 30)
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.settings_units_description: StringResource by lazy {
      StringResource("string:settings_units_description", "settings_units_description", setOf(
        ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 14328, 154),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13064, 126)
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.settings_version: StringResource by lazy {
      StringResource("string:settings_version", "settings_version", setOf(
        ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 14518, 32),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13222, 36)
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.shopping_add: StringResource by lazy {
      // These records start at 14791 in Dutch and 13467 in the default file. That is well past
      // where the settings records end (14583 and 13287), so this offset cannot be derived from
      // its neighbor and must come from the file layout.
      StringResource("string:shopping_add", "shopping_add", setOf(
        ResourceItem(setOf(LanguageQualifier("nl")), "${MD}values-nl/strings.commonMain.cvr", 14791, 64),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13467, 48)
      )
    )
}

/**
 * Registers all 100 properties in the given map under their keys. Callers must opt in, because the
 * function is marked InternalResourceApi. Reading each Res.string property here runs its lazy
 * initializer, so once the call returns, every StringResource in this file has been built. Each
 * step uses put, so any entry already in the map under one of these keys is replaced. The function
 * neither clears the map nor reads from it.
 */
@InternalResourceApi
internal fun _collectCommonMainString1Resources(map: MutableMap<String, StringResource>) {
  // Each map key is the same string as the second argument of that property's StringResource. A
  // lookup by name therefore returns the object whose items carry that name.
  map.put("form_steps_hint", Res.string.form_steps_hint)
  map.put("form_tags", Res.string.form_tags)
  map.put("form_tags_hint", Res.string.form_tags_hint)
  map.put("form_title", Res.string.form_title)
  map.put("import_button", Res.string.import_button)
  map.put("import_different_link", Res.string.import_different_link)
  map.put("import_enter_myself", Res.string.import_enter_myself)
  // The map order follows the declarations, not the .cvr byte order. For example,
  // import_error_blocked is registered before its _message sibling even though its records are
  // stored after it.
  map.put("import_error_blocked", Res.string.import_error_blocked)
  map.put("import_error_blocked_message", Res.string.import_error_blocked_message)
  map.put("import_error_invalid_link", Res.string.import_error_invalid_link)
  map.put("import_error_invalid_link_message", Res.string.import_error_invalid_link_message)
  map.put("import_error_network", Res.string.import_error_network)
  map.put("import_error_network_message", Res.string.import_error_network_message)
  map.put("import_error_no_text", Res.string.import_error_no_text)
  map.put("import_error_no_text_message", Res.string.import_error_no_text_message)
  map.put("import_error_not_a_page", Res.string.import_error_not_a_page)
  map.put("import_error_not_a_page_message", Res.string.import_error_not_a_page_message)
  map.put("import_error_not_found", Res.string.import_error_not_found)
  map.put("import_error_not_found_message", Res.string.import_error_not_found_message)
  map.put("import_error_server", Res.string.import_error_server)
  map.put("import_error_server_message", Res.string.import_error_server_message)
  map.put("import_fill_in", Res.string.import_fill_in)
  map.put("import_from_screenshots", Res.string.import_from_screenshots)
  map.put("import_from_text", Res.string.import_from_text)
  map.put("import_from_text_nothing", Res.string.import_from_text_nothing)
  map.put("import_from_text_nothing_ai", Res.string.import_from_text_nothing_ai)
  map.put("import_link_instead", Res.string.import_link_instead)
  map.put("import_link_intro", Res.string.import_link_intro)
  map.put("import_link_label", Res.string.import_link_label)
  map.put("import_loading", Res.string.import_loading)
  map.put("import_no_recipe", Res.string.import_no_recipe)
  map.put("import_paste_text", Res.string.import_paste_text)
  map.put("import_screenshots_instead", Res.string.import_screenshots_instead)
  map.put("import_text_hint", Res.string.import_text_hint)
  map.put("import_text_intro", Res.string.import_text_intro)
  map.put("import_text_label", Res.string.import_text_label)
  map.put("import_text_placeholder", Res.string.import_text_placeholder)
  map.put("import_type_yourself", Res.string.import_type_yourself)
  map.put("import_type_yourself_or", Res.string.import_type_yourself_or)
  map.put("import_unsupported", Res.string.import_unsupported)
  // Keys without a prefix are registered the same way. Nothing in the map separates groups, so two
  // keys can differ only by a suffix, as with photo_cover and photo_cover_hint.
  map.put("ingredients", Res.string.ingredients)
  map.put("instructions", Res.string.instructions)
  map.put("keep_screen_on", Res.string.keep_screen_on)
  map.put("keep_screen_on_description", Res.string.keep_screen_on_description)
  map.put("library_empty", Res.string.library_empty)
  map.put("library_empty_favorites", Res.string.library_empty_favorites)
  map.put("library_empty_filtered_title", Res.string.library_empty_filtered_title)
  map.put("library_empty_query", Res.string.library_empty_query)
  map.put("library_empty_tag", Res.string.library_empty_tag)
  map.put("library_empty_title", Res.string.library_empty_title)
  map.put("library_search_hint", Res.string.library_search_hint)
  map.put("more_options", Res.string.more_options)
  map.put("next", Res.string.next)
  map.put("ok", Res.string.ok)
  map.put("photo_choose", Res.string.photo_choose)
  map.put("photo_cover", Res.string.photo_cover)
  map.put("photo_cover_hint", Res.string.photo_cover_hint)
  map.put("photo_make_cover", Res.string.photo_make_cover)
  map.put("photo_remove", Res.string.photo_remove)
  map.put("photo_take", Res.string.photo_take)
  map.put("photos", Res.string.photos)
  map.put("photos_add", Res.string.photos_add)
  map.put("photos_adding", Res.string.photos_adding)
  map.put("photos_count", Res.string.photos_count)
  // The map stores the lazily built object, not the text. Even the 700-byte privacy_text is read
  // from its file only when a caller resolves it.
  map.put("privacy_text", Res.string.privacy_text)
  map.put("privacy_title", Res.string.privacy_title)
  map.put("recipe_by", Res.string.recipe_by)
  map.put("recipe_delete", Res.string.recipe_delete)
  map.put("recipe_deleted", Res.string.recipe_deleted)
  map.put("recipe_edit", Res.string.recipe_edit)
  map.put("recipe_gone", Res.string.recipe_gone)
  map.put("recipe_gone_back", Res.string.recipe_gone_back)
  map.put("recipe_new", Res.string.recipe_new)
  map.put("recipe_notes", Res.string.recipe_notes)
  map.put("recipe_view_original", Res.string.recipe_view_original)
  map.put("remove", Res.string.remove)
  map.put("rename", Res.string.rename)
  map.put("reset", Res.string.reset)
  map.put("save", Res.string.save)
  map.put("selected", Res.string.selected)
  map.put("serves", Res.string.serves)
  map.put("servings", Res.string.servings)
  map.put("servings_fewer", Res.string.servings_fewer)
  map.put("servings_more", Res.string.servings_more)
  map.put("servings_scaled", Res.string.servings_scaled)
  // settings and settings_ keys are separate entries, with no prefix matching. A lookup for
  // "settings" returns only the bare settings resource.
  map.put("settings", Res.string.settings)
  map.put("settings_about", Res.string.settings_about)
  map.put("settings_account", Res.string.settings_account)
  map.put("settings_and_account", Res.string.settings_and_account)
  map.put("settings_language", Res.string.settings_language)
  map.put("settings_language_system", Res.string.settings_language_system)
  map.put("settings_photos_wifi", Res.string.settings_photos_wifi)
  map.put("settings_photos_wifi_description", Res.string.settings_photos_wifi_description)
  map.put("settings_preferences", Res.string.settings_preferences)
  map.put("settings_privacy", Res.string.settings_privacy)
  map.put("settings_theme", Res.string.settings_theme)
  map.put("settings_units", Res.string.settings_units)
  map.put("settings_units_description", Res.string.settings_units_description)
  map.put("settings_version", Res.string.settings_version)
  // This is the last registration. A property added above also needs a put here; otherwise a
  // lookup by name misses it, even though direct access through Res.string still works.
  map.put("shopping_add", Res.string.shopping_add)
}
