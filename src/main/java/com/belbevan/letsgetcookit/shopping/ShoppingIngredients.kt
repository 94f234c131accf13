package com.belbevan.letsgetcookit.shopping

import com.belbevan.letsgetcookit.recipe.IngredientWords
import com.belbevan.letsgetcookit.recipe.UnitConverter
import kotlin.math.round

/**
 * Turns "500g bloemkool" into a name and amounts, and decides which lines
 * merge: merging is keyed on a cleaned ingredient name and quantities are
 * summed per unit.
 */
object ShoppingIngredients {

    // Leading measurement: "2x" multiplier, mixed/fraction/decimal number, optional range, then a unit.
    // Unicode fraction glyphs (½ etc.) often appear fused onto an integer,
    // e.g. "2½" — so numbers allow an optional directly-following glyph.
    private val fractionGlyphs = "½⅓⅔¼¾⅛⅜⅝⅞"
    /**
     * Alternatives are ordered longest reading first: "1 1/2" before "1/2", "2½" before "2";
     * decimals take a dot or a comma ("1,5").
     */
    private val number = "((?:\\d+\\s+\\d+/\\d+|\\d+/\\d+|\\d+\\s*[$fractionGlyphs]|[$fractionGlyphs]|\\d+(?:[.,]\\d+)?))"
    private val countUnits = listOf(
        // English
        "clove", "can", "tin", "jar", "bunch", "pinch", "handful", "slice",
        "sprig", "stick", "pack", "package", "packet", "bag", "sheet", "head",
        "stalk", "piece", "fillet", "knob", "dash", "splash", "bottle", "box",
        "carton", "cube", "rasher", "sachet",
        // Dutch
        "teen", "blik", "zakje", "pak",
    )
    // Units whose name is pluralized when the quantity is above one.
    private val pluralizable = (countUnits + listOf("cup", "pint", "quart", "gallon")).toSet()
    /**
     * Only mass and volume units from the converter, plus count units in singular and both plural
     * spellings ("bunches" and "bunchs").
     */
    private val unitNames = (UnitConverter.unitsByName
        .filterValues { it.dimension == UnitConverter.Dimension.Mass || it.dimension == UnitConverter.Dimension.Volume }
        .keys + countUnits.flatMap { listOf(it, plural(it), "${it}s") })
        .distinct()
        .sortedByDescending { it.length } // longest first so "tablespoons" wins over "tablespoon"

    /**
     * Capture groups are multiplier, quantity, range upper bound and unit, in that order; parse
     * destructures them by position.
     */
    private val leading = Regex(
        "^(?:about\\s+|approx\\.?\\s+|~\\s*|ca\\.?\\s+|ongeveer\\s+)?" +
        "(?:$number\\s*[x×]\\s*)?" +
        "$number(?:\\s*(?:-|–|—|to|tot)\\s*$number)?" +
        // A unit can only follow a number; without one this is a bare noun like
        // "clove garlic" and the word must stay part of the name.
        "(?:\\s*(${unitNames.joinToString("|") { Regex.escape(it) }})\\.?(?![\\p{L}]))?",
        RegexOption.IGNORE_CASE,
    )

    fun parse(line: String): ShoppingLine {
        // Quantities are written before the ingredient, so a comma is where the
        // quantity part ends — the rest is preparation ("bloemkool, in roosjes"),
        // which parenthetical notes are too. A decimal comma ("1,5 kg") is no such comma.
        val withoutNotes = line.replace(Regex("\\([^)]*\\)"), " ").split(IngredientWords.noteComma)[0]
            .replace(Regex("\\s+"), " ").trim()
        val match = leading.find(withoutNotes)

        if (match == null) {
            // A line that is only notes, or starts with a comma, falls back to the raw trimmed
            // line.
            val name = withoutNotes.ifEmpty { line.trim() }
            return ShoppingLine(name, key(name), emptyList())
        }

        val (multiplier, quantity, rangeUpper, unitRaw) = match.destructured
        val unit = unitRaw.ifEmpty { null }
        // A range keeps its upper bound, so "2-3 tomaten" counts 3; an unparseable number gives 0
        // and thus no amount.
        val base = UnitConverter.parseQuantity(rangeUpper.ifEmpty { quantity }) ?: 0.0
        // "2 x 400 g" gives 800 g.
        val scale = if (multiplier.isEmpty()) 1.0 else UnitConverter.parseQuantity(multiplier) ?: 1.0
        val quantityValue = base * scale

        // When nothing follows the measurement ("500g"), the whole cleaned text becomes the name.
        val name = withoutNotes.substring(match.range.last + 1)
            .trim().removePrefix("of ").trim()
            .ifEmpty { withoutNotes }

        val amounts = if (quantityValue > 0) {
            listOf(Amount(quantityValue, unit?.let(::canonicalUnit)))
        } else emptyList()

        return ShoppingLine(name, key(name), amounts)
    }

    /**
     * The key decides whether two lines are the *same thing*: the name's words
     * in singular form, with descriptor words removed.
     */
    fun key(name: String): String {
        val parts = IngredientWords.words(name)
            .map(IngredientWords::singular)
            .filterNot(IngredientWords.descriptors::contains)
        // A name that is nothing but descriptors ("Oil", "Fresh") would key to
        // the empty string and make every such ingredient one line; fall back
        // to the words themselves.
        return parts.ifEmpty { IngredientWords.words(name).map(IngredientWords::singular) }.joinToString(" ")
    }

    /** Sums two amount lists, converting metric units to a common base first. */
    fun merge(first: List<Amount>, second: List<Amount>): List<Amount> {
        // Insertion order keeps units in first-seen order; a null unit sums as its own bucket.
        val summed = LinkedHashMap<String?, Double>()
        for (amount in first + second) {
            // Metric mass sums in g and metric volume in ml, each scaled by the unit's base
            // factor; any other unit sums only with the same unit name.
            val (unit, value) = toBase(amount)
            summed[unit] = (summed[unit] ?: 0.0) + value
        }
        return summed.map { (unit, value) -> fromBase(unit, value) }
    }

    /** Amounts joined with " + ", followed by the name. */
    fun format(name: String, amounts: List<Amount>): String {
        if (amounts.isEmpty()) return name
        val quantities = amounts.joinToString(" + ") { formatAmount(it) }
        return "$quantities $name"
    }

    fun formatAmount(amount: Amount): String {
        val unit = amount.unit
        val isMetric = unit != null &&
            UnitConverter.unitsByName[unit]?.system == UnitConverter.UnitSystem.Metric
        val quantity = when {
            // Metric amounts of 10 or more are rounded to whole numbers (12.4 g shows as 12);
            // others show as fractions.
            isMetric && amount.quantity >= 10 -> UnitConverter.formatDecimal(round(amount.quantity))
            isMetric -> UnitConverter.formatDecimal(amount.quantity)
            else -> UnitConverter.formatFraction(amount.quantity)
        }
        if (unit == null) return quantity
        // Only quantities above one pluralize: "1 cup", "2 cups".
        return if (amount.quantity > 1 && unit in pluralizable) "$quantity ${plural(unit)}" else "$quantity $unit"
    }

    /** ch/sh take "es", a few Dutch units never change, everything else takes "s". */
    private fun plural(unit: String): String = when {
        unit.endsWith("ch") || unit.endsWith("sh") -> "${unit}es"
        // These Dutch units keep the same form in the plural.
        unit in setOf("teen", "blik", "zakje", "pak") -> unit
        else -> "${unit}s"
    }

    /** Lower-cased unit without trailing periods, mapped to its canonical name. */
    private fun canonicalUnit(raw: String): String {
        val unit = raw.lowercase().trimEnd('.')
        val known = UnitConverter.unitsByName[unit]
        // Aliases collapse to the unit's first listed name, so merge buckets them together.
        if (known != null) return known.names.first().lowercase()
        // Count units fall back to their singular form ("tins" -> "tin"); formatting re-pluralizes.
        return countUnits.firstOrNull { unit == it || unit == plural(it) || unit == "${it}s" } ?: unit
    }

    private fun toBase(amount: Amount): Pair<String?, Double> {
        val def = amount.unit?.let { UnitConverter.unitsByName[it] }
        return if (def != null && def.system == UnitConverter.UnitSystem.Metric) {
            val base = if (def.dimension == UnitConverter.Dimension.Mass) "g" else "ml"
            base to amount.quantity * def.base
        } else {
            amount.unit to amount.quantity
        }
    }

    private fun fromBase(unit: String?, quantity: Double): Amount = when {
        // 1500 g comes back as 1.5 kg; below 1000 the base unit stays.
        unit == "g" && quantity >= 1000 -> Amount(quantity / 1000, "kg")
        unit == "ml" && quantity >= 1000 -> Amount(quantity / 1000, "l")
        else -> Amount(quantity, unit)
    }
}
