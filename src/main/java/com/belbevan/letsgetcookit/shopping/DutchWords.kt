package com.belbevan.letsgetcookit.shopping

import com.belbevan.letsgetcookit.recipe.IngredientWords

/**
 * Ingredient-matching helpers tuned for Dutch recipes: words picked out
 * of free text, and matching that understands Dutch plural forms (kerstomaat →
 * kerstomaten).
 */
internal object DutchWords {

    /**
     * Vowel set for the plural rules; 'y' and 'ij' count as consonant endings.
     */
    private const val VOWELS = "aeiou"

    // Preparation words and other terms left out of the word list.
    private val ignored = setOf(
        "mushroom", "mushrooms", "gehakte", "fijngehakt", "fijngehakte",
        "grofgehakt", "grofgehakte", "gesnipperd", "gesnipperde", "geraspt",
        "geraspte", "gezouten", "ongezouten", "gerookt", "gerookte", "gedroogd",
        "gedroogde", "gemalen", "vers", "verse", "gekookt", "gekookte",
        "gebakken", "geroosterd", "geroosterde", "gepeld", "gepelde",
    )

    /**
     * Words for a body of recipe text, without the ignored ones. Diminutive
     * forms like `kerstomaatjes` also yield their stripped stems.
     */
    fun of(text: String): List<String> =
        IngredientWords.words(text)
            .filter { it !in ignored }
            .flatMap { word ->
                listOf(word) + DIMINUTIVE_SUFFIXES
                    .filter { word.endsWith(it) && word.length >= it.length + 2 }
                    .map { word.dropLast(it.length) }
            }

    /**
     * A word matches an exact plural form, or, for stems of three letters or more, ends with a
     * form after at least two extra letters: "kerstomaten" matches stem "tomaat".
     */
    fun matches(word: String, stem: String): Boolean {
        val forms = forms(stem)
        if (forms.isEmpty()) return false
        return forms.any { form ->
            word == form || (stem.length >= 3 && word.length >= form.length + 2 && word.endsWith(form))
        }
    }

    // Surface forms a stem can take as a Dutch plural.
    private fun forms(stem: String): Set<String> = buildSet {
        add(stem)
        add("${stem}s")
        add("${stem}en")
        add("${stem}n")
        if (stem == "ei") add("eieren")

        // Only consonant endings get extra forms; "kaas" gives "kaasen" and "kazen" (s becomes z,
        // double vowel halved).
        val final = stem.last()
        if (final !in VOWELS) {
            add("$stem${final}en") // kip → kippen
            val v = if (final == 'f') 'v' else if (final == 's') 'z' else final
            add("${stem.dropLast(1)}${v}en") // druif → druiven
            val root = stem.dropLast(1)
            if (root.length >= 2 && root.last() in VOWELS && root.last() == root[root.length - 2]) {
                add("${root.dropLast(1)}${v}en") // tomaat → tomaten (double vowel becomes single)
            }
        }
    }

    /**
     * Every suffix that fits is stripped, so "kerstomaatjes" yields both "kerstomaa" (tjes) and
     * "kerstomaat" (jes); at least two letters must remain.
     */
    private val DIMINUTIVE_SUFFIXES = listOf("tjes", "tje", "jes", "je", "pjes", "pje")
}
