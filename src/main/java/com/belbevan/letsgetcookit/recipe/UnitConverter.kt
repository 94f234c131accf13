/*
 * Rewrites the measurements found in free recipe text into metric or imperial units and leaves the
 * rest of the text as it was. convert scans the text with measurementPattern and turns each hit
 * into a Measurement through toMeasurement, which uses parseQuantity for the numbers. For a
 * "metric / imperial" pair it keeps one half; any other measurement goes through
 * convertMeasurement, which picks an OutputUnit and rounds the value, and the result is spliced
 * back between the untouched text. Mass, volume and length convert through a base amount per
 * dimension, while temperatures use formulas. All state is immutable table data, so the calls need
 * no order.
 */
package com.belbevan.letsgetcookit.recipe

import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.roundToLong

object UnitConverter {
    enum class Dimension { Mass, Volume, Length, Temperature }
    /**
     * Both marks spoon measures, which convertMeasurement never changes; in the pair and keep
     * tests, Both counts as not metric.
     */
    enum class UnitSystem { Metric, Imperial, Both }

    /**
     * base is one unit expressed in its dimension's base unit (grams, millilitres or centimetres);
     * temperature units carry 0.0 because they are converted by formula instead.
     */
    class UnitDef(
        val names: List<String>,
        val dimension: Dimension,
        val system: UnitSystem,
        val base: Double,
    )

    /**
     * text and range are the matched span; high is non-null only for ranges such as "2–3 cups"; by
     * is the "N x" multiplier, which toMeasurement allows only for lengths.
     */
    private class Measurement(
        val text: String,
        val range: IntRange,
        val low: Double,
        val high: Double?,
        val unit: UnitDef,
        val by: Double? = null,
    )

    /**
     * round gets the value already expressed in this unit, so its steps are in that unit; label
     * gets the rounded largest value, which lets the cup label turn plural.
     */
    private class OutputUnit(
        val base: Double,
        val round: (Double) -> Double,
        val format: (Double) -> String,
        val label: (Double) -> String,
    ) {
        constructor(name: String, base: Double, round: (Double) -> Double, format: (Double) -> String) :
            this(base, round, format, { name })
    }

    /**
     * A one-letter "C"/"F" name is accepted by toMeasurement only for values of 100 and above, so
     * "2 c" is not read as a temperature.
     */
    private val celsius = UnitDef(listOf("°C", "° C", "ºC", "degrees C", "degrees Celsius", "C"), Dimension.Temperature, UnitSystem.Metric, 0.0)
    private val fahrenheit = UnitDef(listOf("°F", "° F", "ºF", "degrees F", "degrees Fahrenheit", "F"), Dimension.Temperature, UnitSystem.Imperial, 0.0)

    private val units = listOf(
        UnitDef(listOf("mg", "milligram", "milligrams"), Dimension.Mass, UnitSystem.Metric, 0.001),
        UnitDef(listOf("g", "gr", "gram", "grams", "gramme", "grammes"), Dimension.Mass, UnitSystem.Metric, 1.0),
        UnitDef(listOf("kg", "kilo", "kilos", "kilogram", "kilograms"), Dimension.Mass, UnitSystem.Metric, 1000.0),
        UnitDef(listOf("ml", "milliliter", "milliliters", "millilitre", "millilitres"), Dimension.Volume, UnitSystem.Metric, 1.0),
        UnitDef(listOf("cl", "centiliter", "centiliters", "centilitre", "centilitres"), Dimension.Volume, UnitSystem.Metric, 10.0),
        UnitDef(listOf("dl", "deciliter", "deciliters", "decilitre", "decilitres"), Dimension.Volume, UnitSystem.Metric, 100.0),
        UnitDef(listOf("l", "liter", "liters", "litre", "litres"), Dimension.Volume, UnitSystem.Metric, 1000.0),
        UnitDef(listOf("mm", "millimeter", "millimeters", "millimetre", "millimetres"), Dimension.Length, UnitSystem.Metric, 0.1),
        UnitDef(listOf("cm", "centimeter", "centimeters", "centimetre", "centimetres"), Dimension.Length, UnitSystem.Metric, 1.0),
        celsius,
        UnitDef(listOf("oz", "ounce", "ounces"), Dimension.Mass, UnitSystem.Imperial, 28.3495),
        UnitDef(listOf("lb", "lbs", "pound", "pounds"), Dimension.Mass, UnitSystem.Imperial, 453.592),
        UnitDef(listOf("fl oz", "fl. oz", "fl. oz.", "fluid ounce", "fluid ounces"), Dimension.Volume, UnitSystem.Imperial, 29.5735),
        UnitDef(listOf("cup", "cups"), Dimension.Volume, UnitSystem.Imperial, 240.0),
        UnitDef(listOf("pint", "pints", "pt"), Dimension.Volume, UnitSystem.Imperial, 473.176),
        UnitDef(listOf("quart", "quarts", "qt"), Dimension.Volume, UnitSystem.Imperial, 946.353),
        UnitDef(listOf("gallon", "gallons", "gal"), Dimension.Volume, UnitSystem.Imperial, 3785.41),
        UnitDef(listOf("inch", "inches", "\"", "″"), Dimension.Length, UnitSystem.Imperial, 2.54),
        fahrenheit,
        UnitDef(listOf("tsp", "teaspoon", "teaspoons"), Dimension.Volume, UnitSystem.Both, 4.92892),
        UnitDef(listOf("tbsp", "tbs", "tbl", "tablespoon", "tablespoons"), Dimension.Volume, UnitSystem.Both, 14.7868),
    )

    /**
     * Keys are lowercased so that, together with IGNORE_CASE in the pattern, a lookup of the
     * matched unit text works in any case.
     */
    internal val unitsByName = units.flatMap { unit -> unit.names.map { name -> name.lowercase() to unit } }.toMap()
    const val FRACTIONS = "½⅓⅔¼¾⅛⅜⅝⅞"
    /**
     * Alternatives are tried left to right, so "1 1/2" is taken as a mixed number before "1" alone
     * could match, and "1½" before a bare "1".
     */
    const val QUANTITY = "(?:\\d+\\s+\\d+/\\d+|\\d+/\\d+|\\d+\\s*[$FRACTIONS]|[$FRACTIONS]|\\d+(?:[.,]\\d+)?)"

    // Optional "N x" multiplier, a quantity or range, then a unit name (longest names tried first).
    private val measurementPattern = Regex(
        "(?<![\\p{L}\\d.])(?<!\\d/)" +
            "(?:($QUANTITY)\\s*[x×]\\s*)?" +
            "($QUANTITY)" +
            "(?:\\s*(?:-|–|—|to)\\s*($QUANTITY))?" +
            "\\s*-?\\s*(${unitsByName.keys.sortedByDescending(String::length).joinToString("|", transform = { Regex.escape(it) })})" +
            "(?![\\p{L}])",
        RegexOption.IGNORE_CASE,
    )

    /**
     * findAll yields hits in order without overlap, and cursor marks how far the input has been
     * copied, so each gap between hits is copied exactly once.
     */
    fun convert(text: String, target: MeasurementSystem): String {
        val matches = measurementPattern.findAll(text).mapNotNull(::toMeasurement).toList()
        if (matches.isEmpty()) return text
        val output = StringBuilder()
        var cursor = 0
        var index = 0
        while (index < matches.size) {
            val match = matches[index]
            val next = matches.getOrNull(index + 1)
            val dualEnd = next?.let { dualPair(text, match, it) }
            if (dualEnd != null) {
                // This keeps the first measurement when its metric status matches the target and
                // the second otherwise; for "200 g / 7 oz" with an imperial target the result is
                // "7 oz", and the cursor then skips past both.
                val keep = if ((target == MeasurementSystem.Metric) == (match.unit.system == UnitSystem.Metric)) match else next
                output.append(text, cursor, match.range.first).append(keep.text)
                cursor = dualEnd
                index += 2
            } else {
                output.append(text, cursor, match.range.first).append(
                    convertMeasurement(match, target) ?: match.text
                )
                cursor = match.range.last + 1
                index += 1
            }
        }
        return output.append(text, cursor, text.length).toString()
    }

    /**
     * A null return drops the hit, which leaves that span of text unchanged.
     */
    private fun toMeasurement(match: MatchResult): Measurement? {
        val multiplier = match.groupValues[1]
        val low = match.groupValues[2]
        val high = match.groupValues[3]
        val unit = unitsByName[match.groupValues[4].lowercase()] ?: return null
        val lowValue = parseQuantity(low) ?: return null
        val highValue = if (high.isEmpty()) null else parseQuantity(high) ?: return null
        // A bare "C"/"F" only counts as a temperature for values of 100 and above.
        if (unit.dimension == Dimension.Temperature && match.groupValues[4].length == 1 && lowValue < 100.0) {
            return null
        }
        val by = if (multiplier.isEmpty()) null else parseQuantity(multiplier) ?: return null
        // Only sizes such as "20 x 30 cm" may carry a multiplier; "2 x 100 g" is left as written.
        if (by != null && unit.dimension != Dimension.Length) return null
        return Measurement(match.value, match.range, lowValue, highValue, unit, by)
    }

    /**
     * Each format is tried in turn: "1 1/2" gives 1.5, "3/4" gives 0.75, "2½" gives 2.5, and "1,5"
     * gives 1.5 by swapping the comma for a point. A denominator written as "0" gives null.
     */
    internal fun parseQuantity(raw: String): Double? {
        val value = raw.trim()
        Regex("""(\d+)\s+(\d+)/(\d+)""").matchEntire(value)?.let { match ->
            if (match.groupValues[3] == "0") return null
            return match.groupValues[1].toDouble() + match.groupValues[2].toDouble() / match.groupValues[3].toDouble()
        }
        Regex("""(\d+)/(\d+)""").matchEntire(value)?.let { match ->
            if (match.groupValues[2] == "0") return null
            return match.groupValues[1].toDouble() / match.groupValues[2].toDouble()
        }
        Regex("""(\d*)\s*([$FRACTIONS])""").matchEntire(value)?.let { match ->
            val whole = match.groupValues[1].toDoubleOrNull() ?: 0.0
            return whole + unicodeFractionValue(match.groupValues[2].single())
        }
        return value.replace(',', '.').toDoubleOrNull()
    }

    // Detects "metric / imperial" or "metric (imperial)" pairs and returns the end index of the pair.
    private fun dualPair(text: String, first: Measurement, second: Measurement): Int? {
        // The two halves must differ in metric status, and either both must be temperatures or
        // neither.
        val opposite = (first.unit.system == UnitSystem.Metric) != (second.unit.system == UnitSystem.Metric)
        val sameTemperature = (first.unit.dimension == Dimension.Temperature) == (second.unit.dimension == Dimension.Temperature)
        if (!opposite || !sameTemperature) return null
        val separator = text.substring(first.range.last + 1, second.range.first)
        return when {
            separator.matches(Regex("""\s*/\s*""")) -> second.range.last + 1
            // For "200 g (7 oz)" a closing parenthesis must follow the second measurement; the
            // returned end index lies just past that ")", found by offsetting the match inside the
            // substring.
            separator.matches(Regex("""\s*\(\s*""")) -> Regex("""^\s*\)""").find(text.substring(second.range.last + 1))?.let {
                second.range.last + 1 + it.range.last + 1
            } ?: return null
            else -> return null
        }
    }

    private fun convertMeasurement(measurement: Measurement, target: MeasurementSystem): String? {
        val source = measurement.unit
        val targetSystem = if (target == MeasurementSystem.Metric) UnitSystem.Metric else UnitSystem.Imperial
        // Spoon units and units already in the target system need no change.
        if (source.system == UnitSystem.Both || source.system == targetSystem) return null
        if (source.dimension == Dimension.Temperature) {
            val unit = if (target == MeasurementSystem.Metric) "°C" else "°F"
            return formatRange(measurement, { convertTemperature(target, it) }, ::formatDecimal) + unit
        }
        // The unit is chosen from the largest value, so a range stays in one unit. For example,
        // "1–2 lb" to metric gives 907.184 g, which is under 1000 and so stays in grams, and the
        // result is "450–910 g".
        val maximum = measurement.high ?: measurement.low
        val base = maximum * source.base
        val unit = if (target == MeasurementSystem.Metric) metricUnitFor(source.dimension, base) else imperialUnitFor(source.dimension, base)
        fun convert(value: Double) = unit.round(value * source.base / unit.base)
        val converted = convert(measurement.high ?: measurement.low)
        // The multiplier uses the same unit, so "8 x 12 in" becomes "20 x 30 cm".
        val prefix = measurement.by?.let { "${unit.format(convert(it))} x " }.orEmpty()
        return prefix + formatRange(measurement, ::convert, unit.format) + " " + unit.label(converted)
    }

    /**
     * 350°F gives 176.7, which rounds to the nearest 10 and becomes 180; 180°C gives 356, which
     * rounds to the nearest 25 and becomes 350.
     */
    private fun convertTemperature(system: MeasurementSystem, temperature: Double): Double =
        if (system == MeasurementSystem.Metric) {
            val value = (temperature - 32.0) * 5.0 / 9.0
            roundTo(value, if (value >= 120.0) 10.0 else 5.0)
        } else {
            val value = temperature * 9.0 / 5.0 + 32.0
            roundTo(value, if (value >= 250.0) 25.0 else 5.0)
        }

    /**
     * Mass and volume switch to kg or l once the largest amount reaches 1000 base units; length
     * always uses cm, in half steps below 10.
     */
    private fun metricUnitFor(dimension: Dimension, base: Double) = when (dimension) {
        Dimension.Mass -> if (base >= 1000.0) OutputUnit("kg", 1000.0, { roundTo(it, 0.1) }, ::formatDecimal)
        else OutputUnit("g", 1.0, ::roundMetric, ::formatDecimal)

        Dimension.Volume -> if (base >= 1000.0) OutputUnit("l", 1000.0, { roundTo(it, 0.1) }, ::formatDecimal)
        else OutputUnit("ml", 1.0, ::roundMetric, ::formatDecimal)

        Dimension.Length -> OutputUnit("cm", 1.0, { roundTo(it, if (it < 10.0) 0.5 else 1.0) }, ::formatDecimal)
        Dimension.Temperature -> error("handled separately")
    }

    private fun imperialUnitFor(dimension: Dimension, base: Double) = when (dimension) {
        Dimension.Mass -> if (base >= 453.592) OutputUnit("lb", 453.592, { roundTo(it, 0.25) }, ::formatFraction)
        else OutputUnit("oz", 28.3495, { roundTo(it, if (it >= 8.0) 1.0 else if (it >= 2.0) 0.5 else 0.25).coerceAtLeast(0.25) }, ::formatFraction)

        // The thresholds are in millilitres: below 14 uses teaspoons, below 59 uses tablespoons,
        // up to 1920 (eight cups) uses cups, and above that uses quarts. So 250 ml becomes 1.04
        // cups, which rounds to "1 cup".
        Dimension.Volume -> when {
            // coerceAtLeast stops small amounts from rounding down to zero.
            base < 14.0 -> OutputUnit("tsp", 4.92892, { roundTo(it, 0.25).coerceAtLeast(0.25) }, ::formatFraction)
            base < 59.0 -> OutputUnit("tbsp", 14.7868, { roundTo(it, 0.5) }, ::formatFraction)
            base <= 1920.0 -> OutputUnit(240.0, ::roundCups, ::formatFraction) { if (it > 1) "cups" else "cup" }
            else -> OutputUnit("quarts", 946.353, { roundTo(it, 0.25) }, ::formatFraction)
        }

        Dimension.Length -> OutputUnit("in", 2.54, { if (it >= 6.0) roundTo(it, 1.0) else roundTo(it, 0.25).coerceAtLeast(0.25) }, ::formatFraction)
        Dimension.Temperature -> error("handled separately")
    }

    private fun formatRange(measurement: Measurement, convert: (Double) -> Double, format: (Double) -> String): String {
        val low = format(convert(measurement.low))
        val high = measurement.high?.let { format(convert(it)) }
        // A range whose two ends format the same after rounding collapses to one value.
        return if (high != null && high != low) "$low–$high" else low
    }

    /**
     * 7.4 becomes 7, 37.4 becomes 35 and 453.6 becomes 450; values below 1 are raised to 1.
     */
    internal fun roundMetric(value: Double) = when {
        value < 20.0 -> roundTo(value, 1.0).coerceAtLeast(1.0)
        value < 100.0 -> roundTo(value, 5.0)
        else -> roundTo(value, 10.0)
    }

    // Rounds to whichever of the nearest quarter or third cup is closer.
    private fun roundCups(value: Double): Double {
        val quarters = roundTo(value, 0.25)
        val thirds = roundTo(value, 1.0 / 3.0)
        return (if (abs(thirds - value) < abs(quarters - value)) thirds else quarters).coerceAtLeast(0.25)
    }

    /**
     * roundToLong rounds ties toward positive infinity, so roundTo(2.5, 1.0) gives 3.0.
     */
    internal fun roundTo(value: Double, step: Double) = (value / step).roundToLong() * step

    /**
     * The value is kept to one decimal and a ".0" is dropped: 2.0 gives "2" and 1.25 gives "1.3".
     */
    internal fun formatDecimal(value: Double): String {
        val rounded = (value * 10.0).roundToLong() / 10.0
        return if (rounded == floor(rounded)) rounded.toLong().toString() else rounded.toString()
    }

    internal fun formatFraction(value: Double): String {
        // The small epsilon lets 2.9999999999 count as whole 3 instead of 2 plus a fraction.
        val whole = floor(value + 1.0e-9).toLong()
        val part = value - whole
        val symbol = listOf(
            1.0 / 8 to "⅛",
            1.0 / 4 to "¼",
            1.0 / 3 to "⅓",
            3.0 / 8 to "⅜",
            1.0 / 2 to "½",
            5.0 / 8 to "⅝",
            2.0 / 3 to "⅔",
            3.0 / 4 to "¾",
            7.0 / 8 to "⅞",
        ).firstOrNull { abs(it.first - part) < 0.02 }?.second
        // 1.5 gives "1½" and 0.75 gives "¾"; 1.99 has no fraction symbol within 0.02 of it, so it
        // falls back to formatDecimal and gives "2".
        return when {
            part < 0.02 -> whole.toString()
            symbol == null -> formatDecimal(value)
            whole == 0L -> symbol
            else -> "$whole$symbol"
        }
    }

    /**
     * parseQuantity only passes characters from FRACTIONS, each of which is listed here.
     */
    private fun unicodeFractionValue(value: Char) = when (value) {
        '½' -> 1.0 / 2
        '⅓' -> 1.0 / 3
        '⅔' -> 2.0 / 3
        '¼' -> 1.0 / 4
        '¾' -> 3.0 / 4
        '⅛' -> 1.0 / 8
        '⅜' -> 3.0 / 8
        '⅝' -> 5.0 / 8
        '⅞' -> 7.0 / 8
        else -> 0.0
    }
}
