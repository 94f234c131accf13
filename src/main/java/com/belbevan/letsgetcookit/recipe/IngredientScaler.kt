package com.belbevan.letsgetcookit.recipe

import kotlin.math.abs

/**
 * Rescales the quantities in ingredient lines and step text by a servings factor.
 * Non-metric amounts are rounded to kitchen fractions, metric amounts to decimals,
 * and unit words follow the scaled amount's singular or plural form.
 */
object IngredientScaler {

    /** Unit names that may follow an amount, longest first, excluding temperature units. */
    private val unitNames: String =
        UnitConverter.unitsByName
            .filterValues { it.dimension != UnitConverter.Dimension.Temperature }
            .keys.sortedByDescending { it.length }
            .joinToString("|") { Regex.escape(it) }

    /** An amount: a fraction, decimal, or whole number, optionally a range, optionally with a unit. */
    private const val RANGE = "\\s*(?:-|–|—|to)\\s*"
    /**
     * The mixed number "1 1/2" is tried before a bare "1" so the fraction is not split off, and
     * "," also counts as a decimal mark. The lookahead rejects a unit name that is only the start
     * of a longer word. The optional hyphen admits forms like "2-cup".
     */
    private val amount =
        UnitConverter.QUANTITY +
            "(?:${RANGE}${UnitConverter.QUANTITY})?" +
            "(?:\\s*-?\\s*(?:$unitNames)(?![\\p{L}]))?"

    /** Like [amount], but the unit is required rather than just permitted. */
    private val amountWithUnit =
        UnitConverter.QUANTITY +
            "(?:${RANGE}${UnitConverter.QUANTITY})?" +
            "\\s*-?\\s*(?:$unitNames)(?![\\p{L}])"

    /**
     * Same shape as [amount], with captures: [1]=first amount, [2]=range separator, [3]=second
     * amount, [4]=gap before the unit, [5]=unit. Parts that don't match come back as "".
     */
    private val amountParts = Regex(
        "(${UnitConverter.QUANTITY})" +
            "(?:(${RANGE})(${UnitConverter.QUANTITY}))?" +
            "(?:(\\s*-?\\s*)($unitNames))?",
        RegexOption.IGNORE_CASE,
    )

    /** An amount near the start of a line, after at most three words: [1]=prefix, [2]=amount. */
    private val leadingAmount = Regex(
        "^(\\s*(?:[\\p{L}'’]+\\s+){0,3}?)(?<![\\p{L}\\d.])(?<!\\d/)($amount)",
        RegexOption.IGNORE_CASE,
    )

    /** An alternate measure right after an amount, after "/" or in parentheses:
     *  [1]=leading separator, [2]=amount, [3]=closing parenthesis. */
    private val dualAmount = Regex(
        "^(\\s*/\\s*|\\s*\\(\\s*)($amountWithUnit)(\\s*\\))?",
        RegexOption.IGNORE_CASE,
    )

    // An amount anywhere in a step, not preceded by a letter, digit, dot or fraction slash.
    private val stepAmount = Regex(
        "(?<![\\p{L}\\d.])(?<!\\d/)$amount",
        RegexOption.IGNORE_CASE,
    )

    /** A trailing quantity marker right before one — "Pack of 4 x (400ml)", "Box of 10 ( 200g)". */
    private val packageSize = Regex("(?:\\d\\s*\\(|(?:^|[\\s\\d])[x×]\\s*\\(?)\\s*$", RegexOption.IGNORE_CASE)

    /** An "x" and a measured amount right after a count means the count is of packages: "2 x 400g tins". */
    private val countsPackages = Regex("^\\s*[x×]\\s*$amountWithUnit", RegexOption.IGNORE_CASE)

    /** [1] and [2]=the one or two words right after an amount. */
    private val followingWords = Regex("^\\s+([\\p{L}'’]+)(?:\\s+([\\p{L}'’]+))?")

    /** A count followed by "<word> at a time" is a batch size, not a quantity. */
    private val oneAtATime = Regex("^\\s+\\p{L}+\\s+at a time", RegexOption.IGNORE_CASE)

    /**
     * Keys are lowercase because [withPlural] lowercases the unit before lookup.
     */
    private val plurals = mapOf(
        "cup" to "cups", "pound" to "pounds", "ounce" to "ounces",
        "gram" to "grams", "gramme" to "grammes", "kilogram" to "kilograms", "kilo" to "kilos",
        "tablespoon" to "tablespoons", "teaspoon" to "teaspoons",
        "liter" to "liters", "litre" to "litres", "milliliter" to "milliliters",
        "millilitre" to "millilitres", "pint" to "pints", "quart" to "quarts",
        "gallon" to "gallons", "inch" to "inches", "fluid ounce" to "fluid ounces",
    )
    /**
     * The values above are unique, so reversing the map loses nothing.
     */
    private val singulars = plurals.entries.associate { it.value to it.key }

    fun scale(text: String, factor: Double): String {
        // A factor of 1 returns the text untouched rather than reformatted. Zero or negative
        // factors also leave it as is.
        if (factor == 1.0) return text
        if (factor <= 0.0) return text
        // Only the first amount within the first three words is scaled. A line without one comes
        // back unchanged.
        val first = leadingAmount.find(text) ?: return text
        val amountGroup = first.groups[2]!! // local name avoids shadowing member val [amount]
        val sb = StringBuilder()
        sb.append(text, 0, amountGroup.range.first).append(scaleAmount(amountGroup.value, factor))
        var cursor = amountGroup.range.last + 1
        // Only an amount with a unit may be followed by alternate measures:
        // "1 cup / 240 ml", "1 cup (240 ml)".
        val isGrouped = amountParts.matchEntire(amountGroup.value)?.groupValues?.get(5)?.isNotEmpty() == true
        while (isGrouped) {
            // The pattern is anchored at the cursor, so an alternate measure counts only when it
            // directly follows what was already consumed.
            val perGroup = dualAmount.find(text.substring(cursor)) ?: break
            val (sep, perAmount, close) = perGroup.destructured
            val isParen = sep.contains('(')
            if (isParen && close.isEmpty()) break // an unclosed "(" is left as it is
            sb.append(sep).append(scaleAmount(perAmount, factor)).append(close)
            // The match was found in a substring starting at cursor, so its range is relative to
            // that substring. Adding last + 1 moves past the whole match.
            cursor += perGroup.range.last + 1
            if (isParen) break // a parenthesized measure ends the chain; "/" alternatives continue
        }
        // Whatever follows the last consumed measure is copied unchanged.
        sb.append(text, cursor, text.length)
        return sb.toString()
    }

    /**
     * Scales the amounts in a step. Amounts with a known unit scale unless they are lengths;
     * bare counts scale only when they count packages or name one of the recipe's [ingredients].
     * Amounts right after a package marker never scale.
     */
    fun scaleStep(text: String, factor: Double, ingredients: List<String>): String {
        if (factor == 1.0) return text
        if (factor <= 0.0) return text
        // Keywords of the recipe's ingredients.
        val names = ingredients.flatMap { StepIngredients.keywords(it) }.toSet()
        // Match ranges index the original text, so [before] and [after] see the unscaled
        // neighbours.
        return stepAmount.replace(text) { match ->
            val unit = amountParts.matchEntire(match.value)?.groupValues?.get(5).orEmpty()
            val isKnownUnit = UnitConverter.unitsByName[unit.lowercase()] != null
            // A length is a dimension, not a portion, so it stays put.
            // A quantity PACKAGE ("Pack of 4 x (400ml)") counts items — never scales.
            val before = text.substring(0, match.range.first)
            // This runs before the unit check, so even a measured amount after a marker stays,
            // such as the 400g after "2 x ".
            if (packageSize.containsMatchIn(before)) return@replace match.value
            if (isKnownUnit) {
                val dimension = UnitConverter.unitsByName[unit.lowercase()]?.dimension
                if (dimension == UnitConverter.Dimension.Length) match.value else scaleAmount(match.value, factor)
            } else {
                // A bare count only scales when it counts packages or something this recipe uses.
                val after = text.substring(match.range.last + 1)
                // A bare count scales when an "x" and a measure follow it, or when one of the next
                // two words is an ingredient keyword. Otherwise it stays.
                if (countsPackages.containsMatchIn(after) || countsAnIngredient(after, names)) scaleAmount(match.value, factor) else match.value
            }
        }
    }

    /** Whether one of the two words after a count names one of the recipe's ingredients;
     *  never for "<word> at a time". */
    private fun countsAnIngredient(after: String, names: Set<String>): Boolean {
        // "fry 4 eggs at a time" keeps its 4 even when eggs are an ingredient.
        if (oneAtATime.containsMatchIn(after)) return false
        // The pattern needs whitespace right after the count, so "4, eggs" finds no words. Group 2
        // is "" when only one word follows, which is why empty entries are skipped.
        val near = followingWords.find(after)?.groupValues?.drop(1) ?: return false
        return near.any {
            it.isNotEmpty() && IngredientWords.singular(it.lowercase()) in names
        }
    }

    /** One amount (possibly a range) with its optional unit: "4 cups" -> "2 cups". */
    private fun scaleAmount(amountText: String, factor: Double): String {
        val match = amountParts.matchEntire(amountText) ?: return amountText
        val (a1, range, a2, sep, unit) = match.destructured
        val v1 = UnitConverter.parseQuantity(a1) ?: return amountText
        // If the second end of a range fails to parse, the whole amount is left unscaled rather
        // than half-scaled.
        val v2 = if (a2.isEmpty()) null else (UnitConverter.parseQuantity(a2) ?: return amountText)

        // An amount without a unit gets a null def, so it is formatted as a kitchen fraction.
        val def = UnitConverter.unitsByName[unit.lowercase()]
        val s1 = scaleAmountFormat(def, v1 * factor)
        val s2 = v2?.let { scaleAmountFormat(def, it * factor) }
        // The unrounded upper end of a range picks singular or plural. "1-2 cups" halved ends at
        // 1, so the unit reads "cup".
        val scaledBase = (v2 ?: v1) * factor

        return buildString {
            append(s1)
            // When both ends format the same, the range collapses to one value and its separator
            // is dropped.
            if (s2 != null && s2 != s1) append(range).append(s2)
            if (unit.isNotEmpty()) append(sep).append(withPlural(unit, scaledBase))
        }
    }

    /**
     * Metric units with base of at least 10 round to a tenth, and other metric units go through
     * roundMetric. Everything else, bare counts included, becomes a kitchen fraction.
     */
    private fun scaleAmountFormat(def: UnitConverter.UnitDef?, value: Double): String =
        if (def == null || def.system != UnitConverter.UnitSystem.Metric) UnitConverter.formatFraction(roundKitchen(value))
        else if (def.base >= 10.0) UnitConverter.formatDecimal(UnitConverter.roundTo(value, 0.1))
        else UnitConverter.formatDecimal(UnitConverter.roundMetric(value))

    /** Rounds to the nearest half from 10 up; below that to the nearest eighth or third
     *  (under 3) or quarter or third, and never below 1/8. */
    private fun roundKitchen(value: Double): Double =
        if (value >= 10.0) UnitConverter.roundTo(value, 0.5)
        else {
            // The closest candidate wins, and on a tie the first step wins. 0.3 rounds to 0.25 or
            // 1/3, and 1/3 is closer. 0.02 rounds to 0 either way, so it is raised to 1/8.
            val steps = if (value < 3.0)
                listOf(0.125, 1.0 / 3.0) else listOf(0.25, 1.0 / 3.0)
            steps.map { UnitConverter.roundTo(value, it) }
                .minBy { abs(it - value) }
                .coerceAtLeast(0.125)
        }

    private fun withPlural(unit: String, value: Double): String {
        // Above 1 takes the plural. Exactly 1 and below take the singular, so "1/2 cup".
        val table = if (value > 1.0) plurals else singulars
        // A unit already in the wanted form, or absent from both tables, comes back as written.
        val mapped = table[unit.lowercase()] ?: return unit
        // Only the first letter's case carries over: "Cups" and "CUPS" both become "Cup".
        return if (unit.first().isUpperCase()) mapped.replaceFirstChar { it.uppercase() } else mapped
    }
}
