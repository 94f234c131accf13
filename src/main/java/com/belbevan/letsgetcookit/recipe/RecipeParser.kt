package com.belbevan.letsgetcookit.recipe

import com.fleeksoft.ksoup.Ksoup
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * "( ,Note 70 )" becomes "(Note 70 )" so the note pattern below can match it.
 */
private val commaAfterParenthesis = Regex("\\(\\s*,\\s*")
/**
 * Runs before the parenthesis passes: "Flour ((Note 2))" → "Flour ()" → "Flour".
 */
private val noteReference = Regex("""\s*\(\s*notes?\s*\d+\s*\)""", RegexOption.IGNORE_CASE)
private val emptyParentheses = Regex("\\s*\\(\\s*\\)")
/**
 * Keeps the bracket and drops the space: "( to taste )" → "(to taste)".
 */
private val spaceInsideParentheses = Regex("\\(\\s+|\\s+\\)")

/**
 * Cleans an ingredient line itself, before it reaches the checklist or a shopping list. Scraped
 * text carries page-reference mess (" ( ( ,Note 70 ) ,").
 */
fun cleanIngredient(raw: String): String =
    removeRedundantParentheses(
        raw
            .replace(commaAfterParenthesis, "(")
            .replace(noteReference, ""),
    )
        .replace(emptyParentheses, "")
        .replace(spaceInsideParentheses) { match -> if (match.value.startsWith("(")) "(" else ")" }
        .replace(Regex("\\s+"), " ")
        .trim()

/** Drops the inner pair of directly nested parentheses such as "((x))". */
private fun removeRedundantParentheses(text: String): String {
    // A stray ')' with no open '(' is ignored; an unclosed '(' keeps -1.
    val openIndexes = ArrayDeque<Int>()
    val matches = IntArray(text.length) { -1 }
    text.forEachIndexed { index, char ->
        if (char == '(') {
            openIndexes.addLast(index)
        } else if (char == ')') {
            val open = openIndexes.removeLastOrNull() ?: return@forEachIndexed
            matches[open] = index
        }
    }

    val redundant = mutableSetOf<Int>()
    // Stops before the last index so index + 1 stays in bounds; an empty string skips the loop.
    for (index in 0 until text.lastIndex) {
        val outerClose = matches[index]
        val innerClose = matches[index + 1]
        // "((x))": the '(' at 0 closes at 4, the '(' at 1 closes at 3, so 1 and 3 go, giving
        // "(x)"; "(((x)))" also ends as "(x)".
        if (text[index] == '(' && text[index + 1] == '(' && outerClose != -1 && innerClose == outerClose - 1) {
            redundant += index + 1
            redundant += innerClose
        }
    }
    if (redundant.isEmpty()) return text

    return buildString(text.length) {
        text.forEachIndexed { index, char -> if (index !in redundant) append(char) }
    }
}

internal fun JsonObject.types(): List<String> =
    ((this["@type"] as? JsonArray)?.mapNotNull { it.stringOrNull() }
        ?: listOfNotNull(this["@type"].stringOrNull())
    ).map { it.substringAfterLast('/').substringAfterLast(':') }

/**
 * JsonNull is itself a JsonPrimitive, so it is excluded here rather than read as "null".
 */
internal fun JsonElement?.stringOrNull(): String? =
    (this as? JsonPrimitive)?.takeIf { it !is JsonNull }?.content

internal fun JsonElement?.cleanStringOrNull(): String? =
    stringOrNull()?.let(::cleanText)?.takeIf(String::isNotEmpty)

/**
 * Recipe text often arrives with HTML tags/entities still inline ("<p>Add &frac12;…</p>") —
 * parsing it as a fragment and taking the text decodes them; the second pass catches
 * double-escaped entities that only become tags after the first.
 */
fun cleanText(raw: String): String {
    var text = raw
    // "&lt;p&gt;Hi&lt;/p&gt;" → "<p>Hi</p>" → "Hi"; plain text without '<' or '&' is never parsed.
    repeat(2) {
        if ('<' in text || '&' in text) text = Ksoup.parseBodyFragment(text).text()
    }
    return text.replace(Regex("\\s+"), " ").trim()
}
