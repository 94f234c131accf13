/*
 * Maps each ImportError to two string resources, a headline and an explanation, which
 * ImportScreen's failure step resolves with stringResource. Both getters are when expressions with
 * no else branch. A new ImportError value therefore won't compile until it has both a title and a
 * message here.
 */
package com.belbevan.letsgetcookit.ui.editor

import com.belbevan.letsgetcookit.data.ImportError
import com.belbevan.letsgetcookit.resources.Res
import com.belbevan.letsgetcookit.resources.import_error_blocked
import com.belbevan.letsgetcookit.resources.import_error_blocked_message
import com.belbevan.letsgetcookit.resources.import_error_invalid_link
import com.belbevan.letsgetcookit.resources.import_error_invalid_link_message
import com.belbevan.letsgetcookit.resources.import_error_network
import com.belbevan.letsgetcookit.resources.import_error_network_message
import com.belbevan.letsgetcookit.resources.import_error_no_text
import com.belbevan.letsgetcookit.resources.import_error_no_text_message
import com.belbevan.letsgetcookit.resources.import_error_not_a_page
import com.belbevan.letsgetcookit.resources.import_error_not_a_page_message
import com.belbevan.letsgetcookit.resources.import_error_not_found
import com.belbevan.letsgetcookit.resources.import_error_not_found_message
import com.belbevan.letsgetcookit.resources.import_error_server
import com.belbevan.letsgetcookit.resources.import_error_server_message
import org.jetbrains.compose.resources.StringResource

/** The headline of the failed-import screen. */
internal val ImportError.title: StringResource
    get() = when (this) {
        // Each case here has a matching case in message below. Keep the two lists in step when
        // renaming resources.
        ImportError.InvalidLink -> Res.string.import_error_invalid_link
        ImportError.Network -> Res.string.import_error_network
        ImportError.Blocked -> Res.string.import_error_blocked
        ImportError.PageNotFound -> Res.string.import_error_not_found
        ImportError.ServerError -> Res.string.import_error_server
        ImportError.NotAWebPage -> Res.string.import_error_not_a_page
        ImportError.NoTextFound -> Res.string.import_error_no_text
    }

/** What went wrong and what to do, under the title. */
internal val ImportError.message: StringResource
    get() = when (this) {
        // Each message resource name is its title name plus a _message suffix. For example,
        // Network maps to import_error_network and import_error_network_message.
        ImportError.InvalidLink -> Res.string.import_error_invalid_link_message
        ImportError.Network -> Res.string.import_error_network_message
        ImportError.Blocked -> Res.string.import_error_blocked_message
        ImportError.PageNotFound -> Res.string.import_error_not_found_message
        ImportError.ServerError -> Res.string.import_error_server_message
        ImportError.NotAWebPage -> Res.string.import_error_not_a_page_message
        ImportError.NoTextFound -> Res.string.import_error_no_text_message
    }
