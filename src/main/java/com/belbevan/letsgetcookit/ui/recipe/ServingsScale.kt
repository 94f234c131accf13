package com.belbevan.letsgetcookit.ui.recipe

// Immutable servings scale: answers "is this still the original?", "label the cycler",
// "move by one" and "reset". With a known baseServings, value is a servings count;
// without one, value is an index into a fixed ladder of relative multipliers.
internal data class ServingsScale(
    val baseServings: Int?,
    val value: Int,
) {
    // The multiplier applied to every ingredient amount: a true linear servings ratio when
    // there's a parsed base, otherwise the matching ladder multiplier.
    val factor: Double
        get() = if (baseServings != null) {
            // With base 4 and value 6, factor is 6 / 4 = 1.5.
            value.toDouble() / baseServings
        } else {
            multipliers[value]
        }

    // Factor reaches exactly 1.0 only when you return to the original servings value: the
    // ratio base/base computes to exactly 1.0, and the ladder's 1x slot is exactly 1.0 too.
    val isOriginal: Boolean
        get() = factor == 1.0

    fun label(): String = if (baseServings != null) {
        value.toString()
    } else {
        formatMultiplier(multipliers[value])
    }

    /**
     * Returns null at the floor: 1 serving with a base, index 0 (½×) without.
     */
    fun decrease(): ServingsScale? {
        val next = copy(value = value - 1)
        return next.takeIf { it.value >= if (baseServings == null) 0 else 1 }
    }

    /**
     * Returns null past 99 servings, or past the last ladder slot (4×).
     */
    fun increase(): ServingsScale? {
        val next = copy(value = value + 1)
        val max = when {
            baseServings != null -> 99
            else -> multipliers.lastIndex
        }
        return next.takeIf { it.value <= max }
    }

    fun reset(): ServingsScale = original(baseServings)

    companion object {
        // Relative multipliers offered when there is no usable base servings count:
        // ½×, 1×, 1½×, 2×, 3×, 4×.
        val multipliers: List<Double> = listOf(0.5, 1.0, 1.5, 2.0, 3.0, 4.0)

        // A null, zero or negative base falls back to the multiplier ladder.
        fun original(baseServings: Int?): ServingsScale = ServingsScale(
            baseServings = baseServings?.takeIf { it > 0 },
            // A recipe with a positive base starts at its own servings; otherwise it starts
            // at the ladder's 1× slot (value 1).
            value = baseServings?.takeIf { it > 0 } ?: 1,
        )

        // Only ½ and 1½ need fractions; other ladder values print whole, e.g. 3.0 gives "3×".
        private fun formatMultiplier(value: Double): String = when (value) {
            0.5 -> "½×"
            1.5 -> "1½×"
            else -> "${value.toInt()}×"
        }
    }
}
