/*
 * Represents user-facing text as a literal, a formatted string resource or a plural resource, and
 * turns it into a String either during composition with asString or from a coroutine with load.
 * Both resolvers branch the same way.
 */
package com.belbevan.letsgetcookit.ui

import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.getPluralString
import org.jetbrains.compose.resources.getString
import org.jetbrains.compose.resources.pluralStringResource
import org.jetbrains.compose.resources.stringResource

sealed interface UiText {
    data class Plain(val text: String) : UiText

    data class Resource(val resource: StringResource, val args: List<Any> = emptyList()) :
        UiText {
        /**
         * Accepts arguments as varargs and stores them as a List, so data class equality compares
         * argument contents rather than array identity.
         */
        constructor(resource: StringResource, vararg args: Any) : this(resource, args.toList())
    }

    data class Plural(val resource: PluralStringResource, val count: Int) : UiText
}

@Composable
fun UiText.asString(): String = when (this) {
    is UiText.Plain -> text
    is UiText.Plural -> pluralStringResource(resource, count, count)
    // Nested UiText arguments are resolved to strings before formatting.
    is UiText.Resource -> stringResource(
        resource,
        *args.map { arg -> if (arg is UiText) arg.asString() else arg }.toTypedArray()
    )
}

/**
 * In both resolvers, count is passed twice: once to choose the plural form and once as the format
 * argument, so Plural(r, 3) fills a placeholder with 3.
 */
suspend fun UiText.load(): String = when (this) {
    is UiText.Plain -> text
    is UiText.Plural -> getPluralString(resource, count, count)
    // Nested UiText arguments are resolved to strings before formatting.
    is UiText.Resource -> getString(
        resource,
        *args.map { arg -> if (arg is UiText) arg.load() else arg }.toTypedArray()
    )
}
