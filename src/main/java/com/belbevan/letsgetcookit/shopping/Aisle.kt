package com.belbevan.letsgetcookit.shopping

import com.belbevan.letsgetcookit.recipe.IngredientWords

/**
 * The grocery-store section an ingredient belongs in, inferred from its NAME.
 *
 * Keyword-based: anything unrecognised falls into [Other]. English single-word keywords match
 * whole (singularized) words only, so "ale" doesn't hit "sale".
 */
enum class Aisle {
    /**
     * Declaration order here is not the matching priority; the rules list in the companion sets
     * that.
     */
    Produce,    // fruit & vegetables
    Bakery,     // bread
    MeatFish,   // meat, seafood, poultry
    DairyEggs,  // milk, butter, cheese, eggs
    Frozen,     // frozen
    Pantry,     // dry goods, canned, oils, grains, nuts
    Spices,     // spices, herbs, dried seasonings
    Drinks,     // beverages

    /** No rule recognised it. */
    Other;

    /**
     * The rule table is built once, when the companion is first used, and every call to of shares
     * it.
     */
    companion object {
        /** A rule's keywords: [english] keywords are matched against the text's words or phrases,
         *  [dutch] keywords through [DutchWords.matches]. */
        private class Keys(val english: List<String>, val dutch: List<String> = emptyList())

        /** Files a name under [aisle] when [keys] match; with [unlessFreshPepper] set, not when the
         *  name is a fresh pepper. */
        private class Rule(val aisle: Aisle, val keys: Keys, val unlessFreshPepper: Boolean = false)

        /** Rules in priority order; the first match wins. */
        private val rules: List<Rule> = listOf(
            Rule(Spices, Keys(
                listOf("garlic powder", "onion powder", "chilli flakes", "chili flakes", "red pepper flakes"),
                listOf("knoflookpoeder", "uienpoeder", "chilivlokken", "gemberpoeder", "paprikapoeder")
            )),
            Rule(Frozen, Keys(listOf("frozen", "ice cream"), listOf("ijs", "bevroren"))),
            Rule(
                Pantry, Keys(
                    listOf(
                        "stock", "broth", "bouillon", "paste", "sauce", "ketchup", "mayonnaise", "mayo",
                        "mustard", "vinegar", "canned", "tinned", "coconut milk", "passata", "puree",
                        "peanut butter", "noodle",
                    ),
                    listOf(
                        "bouillon", "bouillonblokje", "puree", "saus", "azijn", "mosterd", "mayonaise", "ketjap", "sambal",
                        "pesto", "kokosmelk", "pindakaas", "blik", "tomatenblok", "kikkererwt", "citroensap", "limoensap",
                    ),
                )
            ),
            // Skipped for fresh peppers, so e.g. "bell pepper" falls through to Produce.
            Rule(
                Spices, Keys(
                    listOf(
                        "cumin", "paprika", "cinnamon", "oregano", "thyme", "rosemary", "basil", "parsley", "coriander",
                        "cilantro", "dill", "mint", "chives", "nutmeg", "turmeric", "curry", "chili powder",
                        "chilli powder", "cayenne", "bay", "pepper", "salt", "ground ginger", "vanilla",
                        "saffron", "ginger powder", "garam masala",
                    ),
                    listOf(
                        "peterselie", "koriander", "bieslook", "kaneel", "nootmuskaat", "komijn", "zout",
                        "peper", "tijm", "basilicum", "laurier", "laurierblad", "kruiden", "rozemarijn",
                        "kurkuma", "kerrie", "salie", "dille", "munt", "dragon", "kruidnagel", "vanille",
                        "saffraan", "steranijs", "chilipoeder",
                    ),
                ),
                unlessFreshPepper = true
            ),
            Rule(
                DairyEggs, Keys(
                    listOf(
                        "milk", "butter", "cream", "cheese", "yogurt", "yoghurt", "egg", "parmesan",
                        "mozzarella", "cheddar", "feta", "ricotta", "mascarpone", "buttermilk",
                        "crème", "creme", "quark", "ghee",
                    ),
                    listOf("melk", "boter", "room", "kaas", "ei", "eidooier", "eiwit", "yoghurt", "kwark", "zuivel", "vla"),
                )
            ),
            Rule(
                MeatFish, Keys(
                    listOf(
                        "chicken", "beef", "pork", "lamb", "mince", "bacon", "sausage", "ham", "turkey",
                        "steak", "salmon", "tuna", "cod", "prawn", "shrimp", "fish", "chorizo", "pancetta",
                        "duck", "veal", "anchovy",
                    ),
                    listOf(
                        "kip", "kipfilet", "kippendij", "kippenbout", "gehakt", "vlees", "biefstuk", "spek", "worst", "ham",
                        "kalkoen",
                        "eend", "shoarma", "zalm", "vis", "garnaal", "tonijn", "kabeljauw", "mossel", "ansjovis",
                    ),
                )
            ),
            Rule(
                Produce, Keys(
                    listOf(
                        "onion", "garlic", "tomato", "potato", "carrot", "celery", "lettuce", "spinach",
                        "kale", "cabbage", "broccoli", "cauliflower", "zucchini", "courgette", "aubergine", "eggplant",
                        "cucumber", "mushroom", "bell pepper", "pepper", "leek", "shallot", "lemon", "lime", "orange",
                        "apple", "banana", "berry", "avocado", "ginger", "chilli", "chili", "spring onion", "scallion",
                        "pea", "bean sprout", "corn", "squash", "pumpkin", "sweet potato", "herb", "rocket", "arugula", "fruit",
                        "vegetable", "pear", "grape",
                    ),
                    listOf(
                        "ui", "lenteui", "bosui", "sjalot", "knoflook", "knoflookteen", "tomaat", "aardappel", "krieler",
                        "wortel", "winterpeen", "peen", "prei", "sla", "spinazie", "champignon", "paddenstoel", "paprika",
                        "puntpaprika", "citroen", "limoen", "sinaasappel", "appel", "banaan", "peer", "druif", "aardbei",
                        "framboos", "bes", "courgette", "aubergine", "komkommer", "broccoli", "kool", "selderij", "venkel",
                        "radijs", "avocado", "mango", "ananas", "kiwi", "gember", "rucola", "andijvie", "witlof", "pompoen",
                        "mais", "maïs", "erwt", "sperzieboon", "snijboon", "boontje", "peul", "taugé", "biet", "asperge",
                        "groente", "fruit",
                    ),
                )
            ),
            Rule(Bakery, Keys(listOf("bread", "baguette", "roll", "bun", "tortilla", "wrap", "pita", "naan", "croissant"), listOf("brood", "stokbrood", "broodje", "beschuit", "krentenbol", "ciabatta"))),
            Rule(
                Drinks, Keys(
                    listOf("wine", "beer", "juice", "soda", "water", "coffee", "tea"),
                    listOf("wijn", "bier", "sap", "koffie", "thee", "water", "frisdrank", "cola"),
                )
            ),
            Rule(
                Pantry, Keys(
                    listOf(
                        "flour", "sugar", "rice", "pasta", "spaghetti", "noodle", "oat", "oil", "honey", "syrup",
                        "baking", "yeast", "cocoa", "chocolate", "nut", "almond", "walnut", "raisin",
                        "lentil", "chickpea", "bean", "tomatoes tinned", "breadcrumb", "cornstarch", "cornflour",
                        "soy", "tahini", "peanut", "jam",
                    ),
                    listOf(
                        "bloem", "meel", "suiker", "rijst", "olie", "honing", "gist", "chocolade", "cacao", "noot",
                        "pinda", "amandel", "rozijn", "boon", "linze", "havermout", "macaroni", "penne", "tagliatelle",
                        "lasagne", "noedel", "mie", "couscous", "bulgur", "quinoa", "maizena", "bakpoeder", "stroop",
                        "jam", "tahin",
                    ),
                )
            ),
        )

        /** Whether the text names a fresh pepper rather than the dried spice. */
        private fun isFreshPepper(text: String): Boolean = Regex(
            "\\b(bell|red|green|yellow|orange|sweet)\\s+peppers?\\b|" +
                    "\\bpeppers\\b|paprika's|\\b(rode|groene|gele|oranje)\\s+paprika\\b|\\bpuntpaprika"
        ).containsMatchIn(text)

        /**
         * @param name the ingredient's display name or a shopping-key name, any case.
         */
        fun of(name: String): Aisle {
            // All keyword lists are lowercase, so the input is lowercased to match them in any
            // case.
            val text = name.lowercase()
            // Drop the phrase so its words don't match any keyword.
            val bare = text.replace("room temperature", " ")
            // A set of singular forms, so "eggs" meets the keyword "egg" and repeated words count
            // once.
            val words = IngredientWords.words(bare).map(IngredientWords::singular).toSet()
            // Dutch words come from the same stripped text, so "room" from "room temperature"
            // can't reach the Dutch DairyEggs keyword "room".
            val dutch = DutchWords.of(bare)

            // Phrase keywords are plain substring checks on the stripped text, so "tomatoes
            // tinned" needs that exact word order. A keyword is also singularized, so a plural
            // keyword like "chives" still matches its singular word.
            fun has(keys: Keys): Boolean =
                // English: multi-word keywords match as phrases; single keywords match only WHOLE
                // recognised words (singulars) so lookalikes ("egg" in "eggplant") don't hit.
                keys.english.any { kw -> if (' ' in kw) kw in bare else kw in words || IngredientWords.singular(kw) in words } ||
                        dutch.any { word -> keys.dutch.any { kw -> DutchWords.matches(word, kw) } }

            // A substring check ahead of every rule, so any name containing "diepvries", even
            // inside a compound word, is always Frozen.
            if ("diepvries" in bare) return Frozen // Dutch "frozen"
            // Order decides ties. "garlic powder" hits the first Spices rule before Produce's
            // "garlic". "peanut butter" and "coconut milk" hit the early Pantry rule before
            // DairyEggs. "tomato paste" lands in Pantry through "paste" before Produce sees
            // "tomato". For "red pepper" the fresh-pepper test skips the second Spices rule, and
            // Produce's "pepper" takes it. "red pepper flakes" is caught earlier by the first
            // Spices rule, which has no pepper exception. A name no rule matches, including an
            // empty one, gives Other.
            return rules.firstOrNull { rule ->
                has(rule.keys) && (!rule.unlessFreshPepper || !isFreshPepper(bare))
            }?.aisle ?: Other
        }
    }
}
