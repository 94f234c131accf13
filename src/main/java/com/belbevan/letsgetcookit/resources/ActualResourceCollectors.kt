/*
 * Builds, for each kind of resource, a map from a resource key to its resource object as an
 * extension property on Res, filled once on first access by lazy. The string and plural maps are
 * filled by calling collector functions in turn on one shared map. The drawable, string-array and
 * font maps stay empty.
 */
@file:OptIn(InternalResourceApi::class)

package com.belbevan.letsgetcookit.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.StringArrayResource
import org.jetbrains.compose.resources.StringResource

internal val Res.allDrawableResources: Map<String, DrawableResource> by lazy {
        mutableMapOf<String, DrawableResource>()
}

/**
 * The three string collectors run in order on the same map before it is returned as a read-only
 * Map.
 */
internal val Res.allStringResources: Map<String, StringResource> by lazy {
        mutableMapOf<String, StringResource>().also { map ->
            _collectCommonMainString0Resources(map)
            _collectCommonMainString1Resources(map)
            _collectCommonMainString2Resources(map)
        }
}

internal val Res.allStringArrayResources: Map<String, StringArrayResource> by lazy {
        mutableMapOf<String, StringArrayResource>()
}

/**
 * Filled by the collector below, which adds the seven plural resources under their bare keys.
 */
internal val Res.allPluralStringResources: Map<String, PluralStringResource> by lazy {
        mutableMapOf<String, PluralStringResource>().also { map ->
            _collectCommonMainPlurals0Resources(map)
        }
}

internal val Res.allFontResources: Map<String, FontResource> by lazy {
        mutableMapOf<String, FontResource>()
}
