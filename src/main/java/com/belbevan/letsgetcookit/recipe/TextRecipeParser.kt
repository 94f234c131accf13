package com.belbevan.letsgetcookit.recipe

/**
 * Parses free-form recipe text — TikTok/Instagram post bodies, pasted blog text — into a
 * structured [ParsedRecipe].
 *
 * Text arrives in completely inconsistent shapes: quotes with ingredient amounts, emoji-numbered
 * steps and hashtags run together in one line, ingredients crammed into a single comma-separated
 * paragraph, step sections introduced with "how to make", "bereiding", "instructions" or nothing at
 * all. A purely label-driven parser produces empty sections for most of those, which looks like
 * failure. This parser therefore combines three passes:
 *
 * 1. **Clean.** Strip hashtags, emoji/keycap glyphs and list bullets so "3️⃣ Preheat the oven 🔥"
 *    becomes "Preheat the oven", and note which lines were originally numbered (a numbered line is
 *    a step by itself — evidence it must not be swallowed into the ingredients).
 * 2. **Sections.** Recognise headings in English and Dutch, but only if one explicitly *names* the
 *    block ("Ingredients", "How to make it") — heading words ("step", prep times) that also appear
 *    inside instructions are not enough on their own, or a recipe that opens with "You'll need 4
 *    eggs. Step 1: …" would lose all of its instructions.
 * 3. **Infer.** With no headings at all, fall back to content shape: a line that looks like an
 *    ingredient belongs to the ingredients, a numbered line or a line following ingredients is a
 *    step, and everything leftover is description/notes. Inline ingredient lists ("4 eggs, 200 g
 *    flour, salt") are additionally split on commas, and a step left as one paragraph is split on
 *    its numbers or sentences.
 */
internal object TextRecipeParser {

    fun parse(text: String): ParsedRecipe {
        // Hashtags are collected from the raw text because cleanLine removes them from every line.
        val hashtags = hashtagPattern.findAll(text).map { it.groupValues[1] }.toList()
        val lines = text.lines().map { cleanLine(it) }.filter { it.text.isNotEmpty() }

        val intro = mutableListOf<String>()
        val ingredients = mutableListOf<String>()
        val sections = mutableListOf<InstructionSection>()
        var sectionName: String? = null
        val steps = mutableListOf<String>()
        var section = Section.Intro
        var pastIngredients = false
        var servings: String? = null
        var prepMinutes: Int? = null
        var cookMinutes: Int? = null
        var totalMinutes: Int? = null

        fun flushSteps() {
            // The list is copied before clearing, because the same steps buffer is reused for
            // every group.
            if (steps.isNotEmpty()) sections += InstructionSection(sectionName, steps.toList())
            steps.clear()
        }

        for (line in lines) {
            // "Preparation: 15 minutes" is a prep time, not an instructions heading.
            val heading = headingPattern.matchEntire(line.text)?.takeIf { prepPattern.find(line.text) == null }
            if (heading != null) {
                // A heading such as "Ingredients (serves 4)" can still carry a serving count. Only
                // servings are taken from heading lines, never times.
                readDetails(line.text)?.let { if (servings == null) servings = it.servings }
                val title = heading.groupValues[1]
                val inlineContent = heading.groupValues[2]
                // The title alone decides the block kind. "What you'll need" matches through
                // "need", and every other heading opens a steps group.
                if (ingredientWords.containsMatchIn(title)) {
                    section = Section.Ingredients
                    pastIngredients = true
                } else {
                    // A new instructions heading closes the current group and starts an unnamed
                    // one.
                    flushSteps()
                    sectionName = null
                    section = Section.Steps
                }
                // Content after the heading's colon goes into the block the heading just opened.
                if (inlineContent.isNotBlank()) {
                    (if (ingredientWords.containsMatchIn(title)) ingredients else steps)
                        .add(inlineContent.trim())
                }
                continue
            }

            val details = readDetails(line.text)
            // While collecting step instructions, a prep/cook line is a step that mentions a
            // time, not metadata to swallow.
            if (details != null && section != Section.Steps) {
                // The first value found wins, and later lines never overwrite it.
                if (servings == null) servings = details.servings
                if (prepMinutes == null) prepMinutes = details.prep
                if (cookMinutes == null) cookMinutes = details.cook
                if (totalMinutes == null) totalMinutes = details.total
                // A line that is *only* metadata must not leak into the text fallbacks.
                if (details.isWholeLine) continue
            }

            when (section) {
                Section.Intro -> when {
                    !pastIngredients && looksLikeIngredient(line.text) -> ingredients += line.text
                    line.isNumbered -> {
                        section = Section.Steps
                        steps += line.text
                    }
                    // Headingless text: something that is neither an ingredients heading nor an
                    // instructions heading but follows an ingredients line is itself a step
                    // ("4. Crack a raw egg into a bowl"). Before any ingredient was seen, an
                    // unnumbered line is description/context instead — the opening of most
                    // social-media text is narrative ("This is the way I bake my banana bread").
                    ingredients.isNotEmpty() -> {
                        section = Section.Steps
                        steps += line.text
                    }
                    else -> intro += line.text
                }
                Section.Ingredients -> when {
                    isSubheading(line.text) -> Unit // group label, not itself an ingredient
                    // Unnumbered lines of 70 characters or fewer count as ingredients even without
                    // an amount, for example "Salt and pepper".
                    !line.isNumbered &&
                        (looksLikeIngredient(line.text) || line.text.length <= 70) ->
                        ingredients += line.text
                    else -> { // a numbered or clearly instructional line closes the block
                        section = Section.Steps
                        steps += line.text
                    }
                }
                Section.Steps ->
                    if (isSubheading(line.text)) {
                        // Flushing first keeps the earlier steps under the earlier group name.
                        flushSteps()
                        sectionName = line.text.trimEnd(':').trim()
                    } else {
                        steps += line.text
                    }
            }
        }
        // The last open group is only flushed here.
        flushSteps()

        // The first intro line becomes the title only when it has at most 100 characters.
        // Otherwise every intro line goes into the description.
        val title = intro.firstOrNull()?.takeIf { it.length <= 100 }
        val description =
            intro.drop(if (title != null) 1 else 0).joinToString(" ").ifBlank { null }
        val servingsCount =
            servings
                ?.let { Regex("""\d+""").find(it)?.value }
                ?.toIntOrNull()
        // Total is derived only when no explicit total was found. Prep 15 and cook 30 give 45, and
        // a single known part stands for the total.
        if (totalMinutes == null && (prepMinutes != null || cookMinutes != null)) {
            totalMinutes = (prepMinutes ?: 0) + (cookMinutes ?: 0)
        }

        // Tags are lowercased, filtered for noise, de-duplicated and capped at five, in order of
        // first appearance.
        return ParsedRecipe(
            title,
            description,
            sourceUrl = null,
            imageUrl = null,
            author = null,
            servingsText = servings,
            servings = servingsCount,
            prepMinutes = prepMinutes,
            cookMinutes = cookMinutes,
            totalMinutes = totalMinutes,
            ingredients = splitInlineList(ingredients),
            instructions = sections.map { it.copy(steps = splitParagraphSteps(it.steps)) },
            categories = hashtags
                .map { it.lowercase() }
                .filterNot { it in hashtagNoise }
                .distinct()
                .take(5),
        )
    }

    // --- line cleaning ---------------------------------------------------------------------------

    private class Line(val text: String, val isNumbered: Boolean)

    private fun cleanLine(raw: String): Line {
        var value = raw
        val keycap = keycapPattern.containsMatchIn(value)
        /**
         * Presence of a keycap is recorded before stripping, so the line still counts as numbered
         * afterwards.
         */
        value = keycapPattern.replace(value, "") // drop the "3️⃣" keycap number before emoji stripping
        value = emojiPattern.replace(value, " ")
        value = hashtagPattern.replace(value, " ")
        // A numbered line ("1. Preheat the oven") is a step by itself, which is evidence it must
        // not be swallowed into the ingredients block.
        value = bulletPattern.replace(value, "")
        /**
         * Collapsing and trimming whitespace puts any step number at the start, where the anchored
         * stepNumberPattern expects it.
         */
        value = value.replace(Regex("""\s+"""), " ").trim()
        /**
         * The flag is taken before the number is removed from the text.
         */
        val numbered = keycap || stepNumberPattern.containsMatchIn(value)
        value = stepNumberPattern.replace(value, "").trim()
        return Line(value, numbered)
    }

    /**
     * Lines over 100 characters are never treated as ingredients, whatever they start with.
     */
    private fun looksLikeIngredient(line: String): Boolean =
        line.length <= 100 && ingredientStart.containsMatchIn(line)

    /** "Sauce:" / "Curry:" group labels inside either block — the colon is what marks them. */
    private fun isSubheading(line: String): Boolean =
        line.endsWith(":") && line.length <= 40 && !looksLikeIngredient(line)

    private class Details(
        val servings: String?,
        val prep: Int?,
        val cook: Int?,
        val total: Int?,
        val isWholeLine: Boolean,
    )

    private fun readDetails(line: String): Details? {
        val servings = servingsPattern.find(line) ?: servingsAfterPattern.find(line)
        val prep = prepPattern.find(line)
        val cook = cookPattern.find(line)
        val total = totalPattern.find(line)
        val matches = listOfNotNull(servings, prep, cook, total)
        if (matches.isEmpty()) return null
        // A line counts as metadata-only when at most two words are left once the matched values
        // and the leftover separators (pipes, commas, the word "time") are stripped away.
        val remainder = matches.fold(line) { rest, match -> rest.replace(match.value, " ") }
        // More than two leftover words means the line also holds real text, so it must reach the
        // section handling.
        val isWholeLine = remainder
            .replace(Regex("""[|•·,;/()\-–—]"""), " ")
            .replace(Regex("""\b(?:time|min|mins|minutes|tijd|minuten)\b""", RegexOption.IGNORE_CASE), " ")
            .trim()
            .split(Regex("""\s+"""))
            .count { it.isNotBlank() } <= 2
        return Details(
            servings = servings?.groupValues?.get(1)?.trim(),
            prep = prep?.let(::minutes),
            cook = cook?.let(::minutes),
            total = total?.let(::minutes),
            isWholeLine = isWholeLine,
        )
    }

    private fun minutes(match: MatchResult): Int? {
        val quantity = match.groupValues[1].replace(',', '.').toDoubleOrNull() ?: return null
        val unit = match.groupValues[2].lowercase()
        // Group 3 is the "and N minutes" tail of "1 hour and 20 minutes".
        val tail = match.groupValues[3].toIntOrNull() ?: 0
        // A unit starting with "h" or "u" means hours. "1 hour and 20 minutes" gives 60 + 20 = 80,
        // and "1,5 uur" gives 90. The sum is truncated, so "0.5 min" becomes 0.
        val total = ((if (unit.startsWith("h") || unit.startsWith("u")) quantity * 60 else quantity) + tail).toInt()
        // Zero becomes null, so the first-value-wins merge in parse keeps looking at later lines.
        return total.takeIf { it > 0 }
    }

    // --- inference fallbacks ----------------------------------------------------------------------

    /**
     * "4 eggs, 200 g flour, salt" typed as one comma-separated paragraph is not one ingredient;
     * only applied when it splits into at least three pieces of which at least two look like an
     * ingredient line.
     */
    private fun splitInlineList(ingredients: List<String>): List<String> {
        // Only a single ingredient line is split. Several lines are kept exactly as written.
        if (ingredients.size != 1) return ingredients
        // A comma between two digits is a decimal mark ("1,5 kg"), not a separator.
        val parts = ingredients.single().split(Regex("""\s*(?:;|${IngredientWords.noteComma.pattern})\s*""")).filter { it.isNotBlank() }
        // "salt, pepper, olive oil" stays one entry, because fewer than two of its parts start
        // with an amount.
        return if (parts.size >= 3 && parts.count { ingredientStart.containsMatchIn(it) } >= 2) {
            parts
        } else {
            ingredients
        }
    }

    /**
     * A headingless post often arrives as ONE paragraph of serialized steps ("1. Preheat the oven
     * 2. Mix the flour 3. Bake for 25 min."). Split on the step numbers, or on sentence boundaries
     * when there are none.
     */
    private fun splitParagraphSteps(steps: List<String>): List<String> {
        // Only a group made of one paragraph is split.
        if (steps.size != 1) return steps
        val text = steps.single()
        // The split happens only before "N." or "N)" followed by a space, and the lookahead keeps
        // the number in the next part. "2.5 cups" does not split, because no space follows the
        // dot.
        val parts = text.split(Regex("""\s+(?=\d{1,2}[.)]\s)""")).takeIf { it.size > 1 }
            ?: text.split(Regex("""(?<=[.!?])\s+(?=[\p{Lu}\d])"""))
        // Each piece loses its leading step marker, and empty pieces are dropped.
        return parts.map { it.replace(stepNumberPattern, "").trim() }.filter { it.isNotEmpty() }
    }

    // --- data -------------------------------------------------------------------------------------

    private enum class Section { Intro, Ingredients, Steps }

    // --- patterns ---------------------------------------------------------------------------------

    private const val MINUTES = """minutes?|minuten|minuut|mins?|m"""

    // An amount with its unit, optionally followed by an "and N minutes" tail.
    private const val DURATION =
        """(\d+(?:[.,]\d+)?)\s*(hours?|hrs?|h|uur|u|$MINUTES)\b(?:\s*(?:and\s*|en\s*)?(\d+)\s*(?:$MINUTES)\b)?"""

    /**
     * The class intersection keeps "°" so that "180°C" survives emoji stripping.
     */
    private val emojiPattern =
        Regex("""[\p{So}\p{Cs}\x{FE0F}\x{200D}\x{200B}&&[^°]]""") // °C / °F are symbols, not emoji

    /**
     * A keycap counts only at the start of a line.
     */
    private val keycapPattern = Regex("""^\s*\d{1,2}\x{FE0F}?\x{20E3}""")

    private val hashtagPattern = Regex("""#([\p{L}\p{N}_]+)""")

    private val bulletPattern = Regex("""^[\s•·▪◦‣∙*>~–—-]+""")

    // Only a true list marker ("1.", "2)", "Step 3:") is stripped from a line start, so an
    // amount like "2 cloves" stays intact.
    private val stepNumberPattern = Regex(
        """^(?:(?:step|stap)\s*\d{1,2}\s*[.):-]?\s*|\d{1,2}\s*[.)]\s+)""",
        RegexOption.IGNORE_CASE,
    )

    private val ingredientWords = Regex(
        """ingredi|need|shopping|nodig|benodigd|boodschap""",
        RegexOption.IGNORE_CASE,
    )

    // A heading may carry inline content after a colon: "Ingredients: 250ml milk, 1 egg".
    private val headingPattern = Regex(
        """^(""" +
            """(?:the\s+|de\s+)?(?:ingredients?(?:\s+list)?|""" +
                """what\s+you(?:'ll|’ll|\s+will)?\s+need|you(?:'ll|’ll|\s+will)\s+need|""" +
                """shopping\s+list|""" +
                """instructions?|method|directions?|steps?|preparation|""" +
                """how\s+to(?:\s+make)?(?:\s+it)?|to\s+make|""" +
                """ingredi[eë]nten(?:lijst)?|benodigdheden|wat\s+heb\s+je\s+nodig|""" +
                """(?:dit\s+)?heb\s+je\s+nodig|je\s+hebt\s+nodig|""" +
                """boodschappen(?:lijst(?:je)?)?|""" +
                """bereiding(?:swijze)?|werkwijze|instructies|stappen(?:plan)?|""" +
                """zo\s+maak\s+je\s+(?:het|dit)|aan\s+de\s+slag""" +
            """)""" +
            """)\s*\??\s*(?:\([^)]*\))?\s*(?:[:\-–—]\s*(.*))?""",
        RegexOption.IGNORE_CASE,
    )

    /**
     * An ingredient starts with a number, a fraction or a vague measure such as "a pinch" or
     * "snufje". An optional "about"/"ca." prefix is allowed.
     */
    private val ingredientStart = Regex(
        """^(?:about\s+|approx\.?\s+|ongeveer\s+|ca\.?\s+|circa\s+|~\s*)?""" +
            """(?:${UnitConverter.QUANTITY}|""" +
                """a\s+(?:pinch|handful|dash|splash|few|bunch|knob|drizzle)\b|""" +
                """(?:pinch|handful|dash|splash|drizzle|knob)\s+of\b|""" +
                """(?:een\s+|flinke?\s+)?(?:snufje|snuf|handje|handvol|scheutje|scheut|beetje|klontje|takje|bosje)\b)""",
        RegexOption.IGNORE_CASE,
    )

    /**
     * The capture includes one optional trailing word, so "Serves 4 people" gives "4 people".
     */
    private val servingsPattern = Regex(
        """\b(?:serves|servings?|portions?|makes|yields?|aantal\s+personen|personen|porties)""" +
            """\s*:?\s*(\d+(?:\s*(?:-|–|to|tot)\s*\d+)?(?:\s+[\p{L}]+)?)""",
        RegexOption.IGNORE_CASE,
    )

    // "voor 4 personen": the count comes before the word.
    private val servingsAfterPattern =
        Regex("""\b(?:voor\s+)?(\d+(?:\s*(?:-|–|tot)\s*\d+)?\s+(?:personen|porties|pers\.?))(?!\p{L})""", RegexOption.IGNORE_CASE)

    private val prepPattern = Regex(
        """\b(?:prep(?:aration)?(?:\s*time)?|voorbereid(?:ing(?:stijd)?|en))\s*:?\s*""" + DURATION,
        RegexOption.IGNORE_CASE,
    )

    private val cookPattern = Regex(
        """\b(?:(?:cook(?:ing)?|bake|baking)(?:\s*time)?|kooktijd|baktijd|oventijd)\s*:?\s*""" + DURATION,
        RegexOption.IGNORE_CASE,
    )

    private val totalPattern = Regex(
        """\b(?:total(?:\s*time)?|ready\s+in|totale\s+tijd|totaal|bereidingstijd|klaar\s+in)\s*:?\s*""" + DURATION,
        RegexOption.IGNORE_CASE,
    )

    /** Hashtags that say nothing about the recipe itself (English + Dutch social-media noise). */
    private val hashtagNoise = setOf(
        "fyp", "foryou", "foryoupage", "viral", "reels", "reel", "explore", "explorepage", "trending",
        "tiktok", "instagood", "instafood", "food", "foodie", "foodporn", "recipe", "recipes",
        "easyrecipe", "easyrecipes", "cooking", "homemade", "yum", "yummy", "delicious", "foodtok",
        "cookingtiktok", "fy", "shorts",
        "recept", "recepten", "eten", "koken", "lekker", "lekkereten", "zelfgemaakt", "makkelijk",
        "makkelijkerecepten", "voorjou", "voorjoupagina", "smullen", "eetsmakelijk", "foodblogger",
    )
}
