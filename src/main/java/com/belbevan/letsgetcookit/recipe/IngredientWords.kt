package com.belbevan.letsgetcookit.recipe

/**
 * Word-level helpers for ingredient lines. [descriptors] lists filler,
 * size and preparation words.
 */
object IngredientWords {

    /**
     * Entries are lowercase to match the output of [words].
     */
    val descriptors = setOf(
        "the", "and", "for", "with", "into", "about", "plus", "more", "extra",
        "optional", "taste", "needed", "serving", "large", "small", "medium",
        "big", "fresh", "whole", "chopped", "diced", "minced", "sliced",
        "grated", "shredded", "crushed", "peeled", "finely", "roughly", "thinly",
        "cut", "halved", "quartered", "softened", "melted", "cold", "warm", "hot",
        "room", "temperature", "ripe", "raw", "cooked", "boneless", "skinless",
        "organic", "good", "quality", "heaped", "level", "packed", "divided",
        "beaten", "lightly", "sifted", "some", "few", "other", "any", "your",
        "favourite", "favorite",
    )

    /** The comma that starts an ingredient line's note ("chuck, trimmed"); a decimal comma ("1,5 kg") is none. */
    val noteComma = Regex("(?<!\\d),|,(?!\\d)")

    /** Lowercased letter-words in [text]; digits and punctuation split the stream. */
    fun words(text: String): List<String> =
        Regex("\\p{L}+").findAll(text.lowercase()).map { it.value }.toList()

    /** A light English stem: "tomatoes" -> "tomato", "berries" -> "berry",
     *  "oranges" -> "orange" — but "gas" and "glass" are left alone. */
    fun singular(word: String): String = when {
        // This is checked before the plain "s" rule, which would leave "tomatoe". The length limit
        // sends "toes" to that rule instead, giving "toe".
        word.length > 4 && word.endsWith("oes") -> word.dropLast(2)
        // "ties" is too short for this rule and becomes "tie" by the next one. Suffix checks are
        // case-sensitive, so lowercase input is expected.
        word.length > 4 && word.endsWith("ies") -> word.dropLast(3) + "y"
        // The length limit keeps "gas", and the "ss" check keeps "glass".
        word.length > 3 && word.endsWith("s") && !word.endsWith("ss") -> word.dropLast(1)
        else -> word
    }
}
