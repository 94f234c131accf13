package com.belbevan.letsgetcookit.recipe

/**
 * Matches checklist ingredient lines to the steps that mention them, by the words they share: the
 * ingredient's name keywords (descriptors dropped, amount and notes ignored), and the step's own
 * words run through the same singularising — so "tomatoes" in a step still matches "tomato".
 */
object StepIngredients {
    /**
     * Singularised like the keywords, so "cups" in an ingredient is removed as "cup".
     */
    private val unitNames = UnitConverter.unitsByName.keys.map { IngredientWords.singular(it.lowercase()) }.toSet() +
        setOf("cup", "tablespoon", "teaspoon", "tbsp", "tsp", "clove", "pinch", "handful", "can", "tin", "jar",
            "package", "packet", "bunch", "sprig", "slice", "piece", "stick", "dash", "splash", "knob", "drizzle",
            "head", "stalk", "gram", "kilo", "litre", "liter", "ounce", "pound", "bag", "box", "sheet", "leaf")

    /**
     * Dropping these lets "ground beef" match a step on "beef" alone.
     */
    private val notNames = IngredientWords.descriptors +
        setOf("dried", "frozen", "ground", "unsalted", "salted")

    /** Indices of the ingredients relevant to [step]. */
    fun forStep(step: String, ingredients: List<String>): List<Int> {
        // Singularised the same way as the keywords, so "tomatoes" in a step meets "tomato".
        val stepWords = IngredientWords.words(step).map { IngredientWords.singular(it) }.toSet()
        // One shared keyword is enough; indices come back in list order. "2 cups (250 g) tomatoes,
        // diced" is matched only through its name word: the amount, the unit, the parenthetical
        // and the prep note are removed, and so are words under 3 letters.
        return ingredients.indices.filter { index -> keywords(ingredients[index]).any(stepWords::contains) }
    }

    /** An ingredient's identifying words: amount, quantities, annotations and units stripped away. */
    internal fun keywords(ingredient: String): Set<String> =
        IngredientWords.words(
            ingredient
                .replace(Regex("\\([^)]*\\)"), " ")   // parentheticals
                .split(IngredientWords.noteComma)[0] // the prep note: "chuck, trimmed and cubed"
                .replace(          // amounts: mixed numbers, fractions, unicode fractions, decimals
                    Regex(UnitConverter.QUANTITY), " "
                ),
        )
            .map { IngredientWords.singular(it) }
            .filter { it.length >= 3 && it !in notNames && it !in unitNames }
            .toSet()
}
