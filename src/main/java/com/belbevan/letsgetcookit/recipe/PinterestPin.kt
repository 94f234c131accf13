/*
 * Reads a pin page's JSON-LD and turns its `SocialMediaPosting` object into a PinterestPin. parse
 * goes through the ld+json scripts in document order and parses each one leniently, skipping any
 * that fail. It hands each parsed tree to findPosting, and the first script that yields a posting
 * wins. Every field is then read from that one object: parseText supplies title and description,
 * the link comes only from `sharedContent.url`, and the image is read from whichever JSON shape it
 * takes.
 */
package com.belbevan.letsgetcookit.recipe

import com.fleeksoft.ksoup.Ksoup
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * A pinterest.com pin page, read from its `SocialMediaPosting` JSON-LD document; the pin's text
 * sits in `articleBody`.
 */
data class PinterestPin(
    val link: String?,
    val title: String?,
    val description: String?,
    val imageUrl: String?,
    val author: String?,
) {
    companion object {
        /**
         * Lenient mode lets loosely formed page JSON, such as JSON with unquoted keys, still
         * parse.
         */
        private val json = Json { ignoreUnknownKeys = true; isLenient = true }

        /**
         * Only returns non-null for actual `SocialMediaPosting` JSON-LD — NOT the generic `og:*` any
         * article page has.
         */
        fun parse(html: String): PinterestPin? {
            val posting = Ksoup.parse(html)
                .select("script[type*='ld+json']")
                .firstNotNullOfOrNull { script ->
                    runCatching { json.parseToJsonElement(script.data()) }
                        .getOrNull()
                        ?.let(::findPosting)
                }
                ?: return null

            val sharedContent = posting["sharedContent"] as? JsonObject
            // A missing or non-object `sharedContent` leaves the link null. A URL that doesn't
            // start with "http" is also dropped, so "/pin/123" gives null.
            val link = (sharedContent?.get("url") as? JsonPrimitive)?.content
                ?.takeIf { it.startsWith("http") }
            // For the image, a string is used as is and an object gives its `url`. An array counts
            // only when its first entry is a string. An author counts only as an object's `name`,
            // so a plain-string author gives null.
            return PinterestPin(
                link = link,
                title = parseText(posting, "headline"),
                description = parseText(posting, "articleBody"),
                imageUrl = when (val image = posting["image"]) {
                    is JsonPrimitive -> image.content
                    is JsonObject -> (image["url"] as? JsonPrimitive)?.content
                    is JsonArray -> (image.firstOrNull() as? JsonPrimitive)?.content
                    else -> null
                },
                author = (posting["author"] as? JsonObject)?.let { (it["name"] as? JsonPrimitive)?.content },
            )
        }

        /**
         * Only JSON strings count, so numbers, booleans and JSON null give null. The text is
         * trimmed, and blank text also gives null.
         */
        private fun parseText(posting: JsonObject, key: String): String? =
            (posting[key] as? JsonPrimitive)?.takeIf { it.isString }?.content?.trim()?.takeIf { it.isNotEmpty() }

        private fun findPosting(element: JsonElement): JsonObject? = when (element) {
            is JsonArray -> element.firstNotNullOfOrNull(::findPosting)
            is JsonObject -> element.takeIf { (element["@type"] as? JsonPrimitive)?.content == "SocialMediaPosting" }
                ?: (element["@graph"] as? JsonArray)?.firstNotNullOfOrNull(::findPosting)
            else -> null
        }
    }
}
