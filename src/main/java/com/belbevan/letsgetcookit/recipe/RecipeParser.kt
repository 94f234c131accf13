/*
 * Turns a recipe page's HTML into a ParsedRecipe and provides the text clean-up helpers used
 * across the package. parse first reads page metadata. It then looks for a Recipe object in the
 * JSON-LD blocks, falls back to h-recipe or microdata markup, and returns NotFound with the
 * metadata when neither yields a recipe. Both recipe paths fill a missing title, description and
 * image from that metadata, pass ingredient lines through cleanIngredient, and strip step numbers
 * from instructions. Nearly every string read from the page goes through cleanText, and resolveUrl
 * makes protocol-relative and root-relative links absolute.
 */
package com.belbevan.letsgetcookit.recipe

import com.fleeksoft.ksoup.Ksoup
import com.fleeksoft.ksoup.nodes.Document
import com.fleeksoft.ksoup.nodes.Element
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import java.util.Locale

/**
 * Turns "( ," into "(", so "( ,Note 70 )" becomes "(Note 70 )" and the next pattern can remove it.
 */
private val commaAfterParenthesis = Regex("\\(\\s*,\\s*")
/**
 * Removes "(Note 3)" or " ( notes 12 )" together with the whitespace before it, in any letter
 * case. Only digit references match, so "(note a)" stays.
 */
private val noteReference = Regex("""\s*\(\s*notes?\s*\d+\s*\)""", RegexOption.IGNORE_CASE)
/**
 * This runs after the note removal, so "500g beef ((Note 2))" becomes "500g beef ()" and then
 * "500g beef".
 */
private val emptyParentheses = Regex("\\s*\\(\\s*\\)")
/**
 * The lambda keeps only the bracket, so "( chopped )" becomes "(chopped)".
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
    // Holds the positions of opening brackets that haven't been closed yet, innermost last.
    val openIndexes = ArrayDeque<Int>()
    // matches[i] is the index of the bracket that closes an opening bracket at i. It stays -1 for
    // other characters and for an opening bracket that is never closed.
    val matches = IntArray(text.length) { -1 }
    text.forEachIndexed { index, char ->
        if (char == '(') {
            openIndexes.addLast(index)
        } else if (char == ')') {
            // A closing bracket with no open partner is skipped and left in the text.
            val open = openIndexes.removeLastOrNull() ?: return@forEachIndexed
            matches[open] = index
        }
    }

    val redundant = mutableSetOf<Int>()
    // The loop stops before the last index because each pass also reads index + 1.
    for (index in 0 until text.lastIndex) {
        val outerClose = matches[index]
        val innerClose = matches[index + 1]
        // The inner pair is removed only when it closes directly before the outer pair. For
        // "((x))", matches[0]=4 and matches[1]=3, so indexes 1 and 3 go and "(x)" is left.
        // "(((x)))" drops 1 and 5, then 2 and 4, leaving "(x)". "((a)(b))" stays as it is, because
        // its inner pair closes at 3 and not at 6.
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
 * JsonNull is excluded so a JSON null never becomes the text "null". Numbers keep their text, so a
 * recipeYield of 4 gives "4".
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
    // Runs of whitespace, newlines included, collapse to one space. This is why splitSteps splits
    // lines before it calls cleanText.
    return text.replace(Regex("\\s+"), " ").trim()
}

object RecipeParser {
    /**
     * allowTrailingComma is experimental, which is why the opt-in is needed. Together with
     * isLenient, it lets JSON-LD with trailing commas or unquoted keys still parse.
     */
    @OptIn(ExperimentalSerializationApi::class)
    private val json = Json {
        isLenient = true
        allowTrailingComma = true
    }

    /**
     * Strips a leading "Step 3:", "step 12 -", "1." or "2)". The (?!\d) lookahead keeps "1.5
     * cups…" whole, and "100. " is left alone because only one or two digits are allowed.
     */
    private val stepNumberPrefix = Regex(
        """^(?:step\s*\d{1,2}\s*[.):-]?\s*|\d{1,2}\s*[.)](?!\d)\s*)""",
        RegexOption.IGNORE_CASE,
    )

    fun parse(html: String, pageUrl: String? = null): RecipeParseResult {
        val document = Ksoup.parse(html)
        val page = pageMetadata(document, pageUrl)
        // JSON-LD is checked first, so its first Recipe wins even when the page also has recipe
        // markup.
        val schemaRecipe = jsonLdBlocks(document).firstNotNullOfOrNull { block -> findRecipe(block) }

        if (schemaRecipe != null) {
            return RecipeParseResult.Found(toParsedRecipe(schemaRecipe, page, pageUrl))
        }
        markupRecipe(document, page, pageUrl)?.let { return RecipeParseResult.Found(it) }
        return RecipeParseResult.NotFound(page)
    }

    /**
     * Raw control characters (U+0000 to U+001F) are invalid inside JSON strings, so they become
     * spaces. An escaped "\n" is two ordinary characters, so it still reaches splitSteps as a line
     * break once parsed.
     */
    private fun jsonLdBlocks(document: Document): List<JsonElement> =
        document.select("script[type*='ld+json']").mapNotNull { script ->
            val cleaned = script.data()
                .replace(Regex("[\\u0000-\\u001F]"), " ")
                .trim()
            runCatching { json.parseToJsonElement(cleaned) }.getOrNull()
        }

    /**
     * Searches depth-first through arrays and every value of every object, in key order, and stops
     * after ten levels. It returns the first object whose types include "Recipe".
     */
    private fun findRecipe(element: JsonElement, depth: Int = 0): JsonObject? {
        if (depth > 10) return null
        return when (element) {
            is JsonArray -> element.firstNotNullOfOrNull { findRecipe(it, depth + 1) }
            is JsonObject -> {
                if ("Recipe" in element.types()) {
                    element
                } else {
                    element.values.firstNotNullOfOrNull { findRecipe(it, depth + 1) }
                }
            }
            else -> null
        }
    }

    private fun toParsedRecipe(recipe: JsonObject, page: PageMetadata, pageUrl: String?): ParsedRecipe {
        // recipeYield may be a string, a number or an array, for example ["4", "4 servings"].
        val servesCandidates = stringList(recipe["recipeYield"] ?: recipe["yield"])
        val prepMinutes = parseIsoDurationMinutes(recipe["prepTime"].stringOrNull())
        val cookMinutes = parseIsoDurationMinutes(recipe["cookTime"].stringOrNull())
        // An explicit totalTime wins. Otherwise prep and cook are summed, with a missing one
        // counted as zero: prep 15 and no cook gives 15. When both are missing, the total is null.
        val totalMinutes = parseIsoDurationMinutes(recipe["totalTime"].stringOrNull())
            ?: if (prepMinutes != null || cookMinutes != null) {
                (prepMinutes ?: 0) + (cookMinutes ?: 0)
            } else {
                null
            }

        // The page's own URL (canonical, og:url, then pageUrl) is preferred over the recipe's url.
        // servingsText takes the first yield with a letter, so ["4", "4 servings"] gives "4
        // servings". servings takes the first integer, so "6-8" gives 6. Categories and cuisines
        // are split on commas and deduplicated ignoring case, keeping the first spelling: "Dinner,
        // Italian" plus "italian" gives [Dinner, Italian].
        return ParsedRecipe(
            title = recipe["name"].cleanStringOrNull() ?: recipe["headline"].cleanStringOrNull() ?: page.title,
            description = recipe["description"].cleanStringOrNull() ?: page.description,
            sourceUrl = page.url ?: recipe["url"].stringOrNull()?.let { resolveUrl(it, pageUrl) },
            imageUrl = imageUrl(recipe["image"])?.let { resolveUrl(it, pageUrl) } ?: page.imageUrl,
            author = authorName(recipe["author"]),
            servingsText = servesCandidates.firstOrNull { it.any(Char::isLetter) } ?: servesCandidates.firstOrNull(),
            servings = servesCandidates.firstNotNullOfOrNull { Regex("\\d+").find(it)?.value?.toIntOrNull() },
            prepMinutes = prepMinutes,
            cookMinutes = cookMinutes,
            totalMinutes = totalMinutes,
            ingredients = stringList(recipe["recipeIngredient"] ?: recipe["ingredients"])
                .map(::cleanIngredient)
                .filter { it.isNotEmpty() },
            instructions = instructions(recipe["recipeInstructions"]),
            categories = (stringList(recipe["recipeCategory"]) + stringList(recipe["recipeCuisine"]))
                .flatMap { value -> value.split(',') }
                .map(String::trim)
                .filter { it.isNotEmpty() }
                .distinctBy { it.lowercase(Locale.ROOT) },
        )
    }

    /**
     * Bare steps collect in looseSteps and are flushed as an untitled section whenever a real
     * section appears, which keeps the page order. For example, ["Preheat", Sauce section,
     * "Serve"] gives [null: Preheat], [Sauce: …], [null: Serve].
     */
    private fun instructions(element: JsonElement?): List<InstructionSection> {
        val sections = mutableListOf<InstructionSection>()
        val looseSteps = mutableListOf<String>()

        fun flushLooseSteps() {
            if (looseSteps.isNotEmpty()) {
                // The list is copied because looseSteps is cleared straight afterwards.
                sections += InstructionSection(null, looseSteps.toList())
                looseSteps.clear()
            }
        }

        fun visit(value: JsonElement) {
            when (value) {
                is JsonArray -> value.forEach(::visit)
                is JsonPrimitive -> value.stringOrNull()?.let { looseSteps += splitSteps(it) }
                is JsonObject -> when {
                    value.isSection() -> {
                        flushLooseSteps()
                        val steps = sectionSteps(value["itemListElement"])
                        // A section with no usable steps is dropped, even if it has a name.
                        if (steps.isNotEmpty()) {
                            sections += InstructionSection(value["name"].cleanStringOrNull(), steps)
                        }
                    }
                    else -> value.stepText()?.let { looseSteps += splitSteps(it) }
                }
            }
        }

        if (element != null) {
            visit(element)
        }
        // The final flush picks up steps after the last section. A null element yields an empty
        // list.
        flushLooseSteps()
        return sections
    }

    private fun JsonObject.isSection(): Boolean {
        val type = types()
        // A HowToSection always counts as a section. An ItemList counts only when it carries
        // itemListElement.
        return "HowToSection" in type || ("ItemList" in type && containsKey("itemListElement"))
    }

    /**
     * Nested sections are flattened into one step list, so the inner section names are lost.
     */
    private fun sectionSteps(element: JsonElement?): List<String> = when (element) {
        is JsonArray -> element.flatMap(::sectionSteps)
        is JsonPrimitive -> element.stringOrNull()?.let(::splitSteps) ?: emptyList()
        is JsonObject -> when {
            element.isSection() -> sectionSteps(element["itemListElement"])
            else -> element.stepText()?.let(::splitSteps) ?: emptyList()
        }
        else -> emptyList()
    }

    /**
     * Tries `text`, then `name`, then the object's own itemListElement joined with spaces. If all
     * three are empty it returns null, and the caller drops the object.
     */
    private fun JsonObject.stepText(): String? =
        this["text"].stringOrNull()?.takeIf { it.isNotBlank() }
            ?: this["name"].stringOrNull()?.takeIf { it.isNotBlank() }
            ?: sectionSteps(this["itemListElement"]).let { steps -> steps.takeIf { it.isNotEmpty() }?.joinToString(" ") }

    /**
     * HTML is split by its li items, then by p elements. Failing both, it is split on <br> tags
     * and newlines, and any tags left in those pieces are removed by cleanText. Plain text is
     * split on newlines. For example, "1. Mix\n2. Bake" gives ["Mix", "Bake"].
     */
    private fun splitSteps(raw: String): List<String> {
        val parsed = if ('<' in raw) {
            val fragment = Ksoup.parseBodyFragment(raw)
            val block = fragment.select("li").let { blocks ->
                if (blocks.isEmpty()) fragment.select("p") else blocks
            }
            if (block.isNotEmpty()) {
                block.map { it.text() }
            } else {
                raw.replace(Regex("<br\\s*/?>", RegexOption.IGNORE_CASE), "\n")
                    .split('\n')
            }
        } else {
            raw.split('\n')
        }

        return parsed
            .map { cleanText(it).replace(stepNumberPrefix, "") }
            .filter { it.isNotEmpty() }
    }

    private fun markupRecipe(document: Document, page: PageMetadata, pageUrl: String?): ParsedRecipe? {
        // The root is the first element with an h-recipe or hrecipe class, or with a microdata
        // itemtype ending in schema.org/Recipe, matched ignoring case.
        val root = document.selectFirst(
            ".h-recipe, .hrecipe, [itemtype~=(?i)schema.org/Recipe$]",
        ) ?: return null

        val ingredientElements = root.select(
            ".p-ingredient, .ingredient, [itemprop=recipeIngredient], [itemprop=ingredients]",
        )
        // Only outermost matches are used, so an ingredient wrapper that contains another matching
        // element is counted once.
        val ingredients = outermost(ingredientElements)
            .mapNotNull { element -> element.textOrNull()?.let(::cleanIngredient)?.takeIf { it.isNotEmpty() } }
        val instructions = markupInstructions(root)

        // With neither ingredients nor instructions, the markup isn't treated as a recipe and
        // parse returns NotFound.
        if (ingredients.isEmpty() && instructions.isEmpty()) return null

        // The label is removed only when a colon follows it: "Serves: 4 people" gives servingsText
        // "4 people" and servings 4.
        val serves = root.firstOrNull(".p-yield, .yield, [itemprop=recipeYield]")?.textOrNull()
            ?.replace(yieldLabel, "")?.trim()
        val prepMinutes = root.markupMinutes("prepTime")
        val cookMinutes = root.markupMinutes("cookTime")

        // The image comes from src, then content, then href. A blank result falls back to the page
        // image.
        return ParsedRecipe(
            title = root.firstOrNull(".p-name, .fn, [itemprop=name]")?.textOrNull() ?: page.title,
            description = root.firstOrNull(".p-summary, .summary, [itemprop=description]")
                ?.textOrNull() ?: page.description,
            sourceUrl = page.url,
            imageUrl = root.firstOrNull(".u-photo, .photo, [itemprop=image]")
                ?.let { element -> element.attr("src").ifEmpty { element.attr("content") }.ifEmpty { element.attr("href") } }
                ?.ifBlank { null }
                ?.let { resolveUrl(it, pageUrl) }
                ?: page.imageUrl,
            author = root.firstOrNull(".p-author, .author, [itemprop=author]")?.textOrNull(),
            servingsText = serves,
            servings = serves?.let { Regex("\\d+").find(it)?.value?.toIntOrNull() },
            prepMinutes = prepMinutes,
            cookMinutes = cookMinutes,
            totalMinutes = root.markupMinutes("totalTime")
                ?: if (prepMinutes != null || cookMinutes != null) (prepMinutes ?: 0) + (cookMinutes ?: 0) else null,
            ingredients = ingredients,
            instructions = instructions,
            categories = emptyList(),
        )
    }

    private fun Element.textOrNull(): String? = cleanText(text()).takeIf { it.isNotEmpty() }

    private fun Element.firstOrNull(selector: String): Element? = selectFirst(selector)

    /**
     * The duration is read from the datetime attribute (used on time elements) or else from
     * content (used on meta elements). The element's visible text is never read.
     */
    private fun Element.markupMinutes(key: String): Int? =
        firstOrNull("[itemprop=$key]")?.let { element ->
            parseIsoDurationMinutes(element.attr("datetime").ifEmpty { element.attr("content") })
        }

    private val yieldLabel = Regex("""^(?:servings|serves|yield|yields|makes)\s*:\s*""", RegexOption.IGNORE_CASE)

    /**
     * Several recipeInstructions elements give one step each. Otherwise an instructions container,
     * or a single itemprop element, is split by li, then p, then splitSteps on its HTML. The
     * result is always one untitled section or none.
     */
    private fun markupInstructions(root: Element): List<InstructionSection> {
        val blocks = root.select("[itemprop=recipeInstructions]")
        val single = root.selectFirst(".e-instructions, .instructions")
        val steps = when {
            blocks.size > 1 -> blocks.map { it.text() }
            single != null -> single.select("li").let { items ->
                if (items.isEmpty()) single.select("p") else items
            }.map { it.text() }.ifEmpty { splitSteps(single.html()) }
            blocks.size == 1 -> blocks[0].let { only ->
                only.select("li").let { items ->
                    if (items.isEmpty()) only.select("p") else items
                }.map { it.text() }.ifEmpty { splitSteps(only.html()) }
            }
            else -> emptyList()
        }.map { cleanText(it).replace(stepNumberPrefix, "") }
            .filter { it.isNotEmpty() }

        return if (steps.isEmpty()) emptyList() else listOf(InstructionSection(null, steps))
    }

    // Keeps only elements that are not nested inside another matched element.
    private fun outermost(elements: List<Element>): List<Element> =
        elements.filter { element ->
            elements.none { other -> other !== element && element.parents().any { it === other } }
        }

    /**
     * An array gives its first usable entry, and an object gives url before contentUrl. The result
     * is trimmed, and empty text gives null.
     */
    private fun imageUrl(element: JsonElement?): String? = when (element) {
        is JsonArray -> element.firstNotNullOfOrNull(::imageUrl)
        is JsonObject -> (element["url"] ?: element["contentUrl"]).stringOrNull()
        is JsonPrimitive -> element.stringOrNull()
        else -> null
    }?.trim()?.ifEmpty { null }

    /**
     * Only the first author that has a name is kept.
     */
    private fun authorName(element: JsonElement?): String? = when (element) {
        is JsonArray -> element.firstNotNullOfOrNull(::authorName)
        is JsonObject -> element["name"].cleanStringOrNull()
        is JsonPrimitive -> element.cleanStringOrNull()
        else -> null
    }

    /**
     * Nested arrays are flattened. Objects are dropped, and each string is cleaned, with empty
     * ones removed.
     */
    private fun stringList(element: JsonElement?): List<String> = when (element) {
        is JsonArray -> element.flatMap(::stringList)
        is JsonPrimitive -> element.cleanStringOrNull()?.let(::listOf) ?: emptyList()
        else -> emptyList()
    }

    /**
     * The title falls back from og:title to twitter:title and then to the <title> element. The URL
     * uses the canonical link, then og:url, resolved against the page, and then pageUrl itself.
     */
    private fun pageMetadata(document: Document, pageUrl: String?): PageMetadata = PageMetadata(
        title = metaContent(document, "og:title", "twitter:title") ?: document.title().trim().ifEmpty { null },
        description = metaContent(document, "og:description", "description", "twitter:description"),
        imageUrl = metaContent(document, "og:image", "twitter:image")?.let { resolveUrl(it, pageUrl) },
        // Prefer the canonical link over og:url.
        url = (document.selectFirst("link[rel=canonical]")?.attr("href")?.ifBlank { null }
            ?: metaContent(document, "og:url"))?.let { resolveUrl(it, pageUrl) }
            ?: pageUrl,
    )

    /**
     * Names are tried in order, and each is matched against either a property or a name attribute.
     * The first non-empty cleaned content wins.
     */
    private fun metaContent(document: Document, vararg names: String): String? =
        names.firstNotNullOfOrNull { name ->
            document.selectFirst("meta[property='$name'], meta[name='$name']")
                ?.attr("content")
                ?.let(::cleanText)
                ?.ifEmpty { null }
        }

    private fun resolveUrl(url: String, pageUrl: String?): String {
        val origin = pageUrl?.let { Regex("""^(https?://[^/?#]+)""").find(it)?.value }
        return when {
            url.startsWith("//") -> "https:$url"
            url.startsWith("/") && origin != null -> origin + url
            else -> url
        }
    }
}
