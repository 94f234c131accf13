/*
 * Checks RecipeImporter on links and pasted text, with a Ktor MockEngine in place of the network.
 * Each request is answered with the resource file named by the URL's last path segment, or 404
 * when there is none. The expected results cover recipe markup in JSON-LD or microdata, pages with
 * only metadata, and link extraction from shared text. They also cover Pinterest pins, TikTok
 * captions, refused social sites, and recipes parsed from English or Dutch text.
 */
package com.belbevan.letsgetcookit.data

import com.belbevan.letsgetcookit.recipe.InstructionSection
import com.belbevan.letsgetcookit.recipe.PageMetadata
import com.belbevan.letsgetcookit.recipe.ParsedRecipe
import io.ktor.client.HttpClient
import io.ktor.client.engine.mock.MockEngine
import io.ktor.client.engine.mock.respond
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.http.headersOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** Every site, pin page and TikTok's oEmbed answer from src/test/resources/web, by the URL's last path segment. */
class RecipeImporterTest {
    private val importer = RecipeImporter(HttpClient(MockEngine { request ->
        val name = request.url.encodedPath.substringAfterLast('/')
        val page = javaClass.getResource("/web/$name")?.readText()
            ?: return@MockEngine respond("", HttpStatusCode.NotFound)
        // Only a file named oembed is served as JSON, and every other file as HTML.
        respond(page, headers = headersOf(HttpHeaders.ContentType, if (name == "oembed") "application/json" else "text/html"))
    }))

    /**
     * Blocks on the suspend import so the tests stay plain functions.
     */
    private fun import(input: String) = runBlocking { importer.import(input) }

    /**
     * The expected result of jsonld.html, with two titled instruction sections and three
     * categories.
     */
    private val pasta = ParsedRecipe(
        title = "Tomato pasta", description = "Quick weeknight pasta.", sourceUrl = "https://site.test/jsonld.html",
        imageUrl = "https://site.test/img/pasta.jpg", author = "Ann", servingsText = "4 servings", servings = 4,
        prepMinutes = 10, cookMinutes = 20, totalMinutes = 30, ingredients = listOf("400 g spaghetti", "1 tin tomatoes"),
        instructions = listOf(
            InstructionSection("Sauce", listOf("Simmer the tomatoes.")),
            InstructionSection("Pasta", listOf("Boil the spaghetti.", "Drain and toss with the sauce.")),
        ),
        categories = listOf("Dinner", "Pasta", "Italian"),
    )

    /**
     * The expected result of microdata.html, which has no description, image or author and one
     * untitled section.
     */
    private val pancakes = ParsedRecipe(
        title = "Pancakes", description = null, sourceUrl = "https://site.test/microdata.html", imageUrl = null,
        author = null, servingsText = "6 people", servings = 6, prepMinutes = 5, cookMinutes = 15, totalMinutes = 20,
        ingredients = listOf("250 g flour", "500 ml milk"),
        instructions = listOf(InstructionSection(null, listOf("Whisk everything.", "Fry thin pancakes."))),
        categories = emptyList(),
    )

    @Test
    fun importsRecipePagesByJsonLdMicrodataOrMetadata() {
        assertEquals(ImportResult.Found(pasta), import("https://site.test/jsonld.html"))
        assertEquals(ImportResult.Found(pancakes), import("https://site.test/microdata.html"))
        // A page without recipe markup yields its title, description, image and URL as
        // PageMetadata.
        assertEquals(
            ImportResult.NoRecipe(
                PageMetadata("Grandma's stew", "A stew without recipe markup.", "https://site.test/stew.jpg", "https://site.test/metadata.html"),
            ),
            import("https://site.test/metadata.html"),
        )
    }

    @Test
    fun findsLinksInSharedTextBareDomainsAndAmongSeveral() {
        // The trailing full stop is not taken as part of the link.
        assertEquals(ImportResult.Found(pasta), import("Look at this: https://site.test/jsonld.html."))
        // A bare domain with surrounding spaces is read as an https link.
        assertEquals(ImportResult.Found(pasta), import(" site.test/jsonld.html "))
        // Brackets and trailing punctuation are stripped, and the repeated link is listed once, in
        // order of first appearance.
        assertEquals(
            listOf("https://a.test/1", "https://a.test/2"),
            extractUrls("See (https://a.test/1), https://a.test/2! and https://a.test/1"),
        )
        // The first link has no recipe, so the second one is tried before the text itself.
        assertEquals(ImportResult.Found(pasta), import("Two to try:\nhttps://site.test/metadata.html\nhttps://site.test/jsonld.html\nWhich one?"))
    }

    @Test
    fun emptyOrInvalidLinkIsRefused() {
        // The input is passed as the failure message, so a failing case names itself.
        for (input in listOf("", "   ", "not a link", "pasta.")) {
            assertEquals(input, ImportResult.Failed(ImportError.InvalidLink), import(input))
        }
        // gone.html has no resource file, so its 404 becomes PageNotFound. The oembed file is
        // served as JSON, so it is not a web page.
        assertEquals(ImportResult.Failed(ImportError.PageNotFound), import("https://site.test/gone.html"))
        assertEquals(ImportResult.Failed(ImportError.NotAWebPage), import("https://site.test/oembed"))
    }

    @Test
    fun importsPinsTikToksAndRefusesOtherSocialSites() {
        // A pin page with recipe markup keeps the pin's URL as its source.
        assertEquals(ImportResult.Found(pasta.copy(sourceUrl = "https://www.pinterest.com/pin/jsonld.html")), import("https://www.pinterest.com/pin/jsonld.html"))
        // The expected recipe is the linked site's, with the site's URL but the pin's image.
        assertEquals(
            ImportResult.Found(pancakes.copy(imageUrl = "https://i.pinimg.test/pancakes.jpg")),
            import("https://pinterest.com/pin/pin-site.html"),
        )
        // Here the source is the linked page without recipe markup. The recipe is parsed from the
        // pin's description, with the pin's image and author.
        val caption = import("https://www.pinterest.com/pin/pin-caption.html") as ImportResult.FromText
        assertEquals(TextSource.PinDescription, caption.source)
        assertEquals(
            ParsedRecipe(
                "Lemon drink", null, "https://site.test/metadata.html", "https://i.pinimg.test/lemon.jpg", "Pia", null, null,
                null, null, null, listOf("2 lemons", "1 l water", "3 tbsp sugar"),
                listOf(InstructionSection(null, listOf("Squeeze the lemons and stir everything."))), emptyList(),
            ),
            caption.recipe,
        )

        // An image or an author's name given as an object is skipped; the pin's text still imports.
        assertEquals(
            ParsedRecipe(
                "Iced tea", null, "https://www.pinterest.com/pin/pin-objects.html", null, null, null, null, null, null, null,
                listOf("1 l water", "2 tea bags", "3 tbsp honey"), listOf(InstructionSection(null, listOf("Brew the tea and chill it."))), emptyList(),
            ),
            (import("https://www.pinterest.com/pin/pin-objects.html") as ImportResult.FromText).recipe,
        )

        // The caption is parsed from the oEmbed answer. The source URL drops the query, and the
        // hashtag becomes a category.
        val tikTok = import("https://www.tiktok.com/@cheflu/video/7300000000000000001?lang=en") as ImportResult.FromText
        assertEquals(TextSource.TikTokCaption, tikTok.source)
        assertEquals(
            ParsedRecipe(
                "Garlic noodles", null, "https://www.tiktok.com/@cheflu/video/7300000000000000001",
                "https://p16.tiktokcdn.test/thumb.jpg", "Chef Lu", null, null, null, null, null,
                listOf("200 g noodles", "4 cloves garlic"),
                listOf(InstructionSection(null, listOf("Cook the noodles.", "Fry the garlic and toss."))),
                listOf("garlicnoodles"),
            ),
            tikTok.recipe,
        )
        // A vm.tiktok.com short link gives PageNotFound. An Instagram post is refused as
        // Unsupported, with its platform and link.
        assertEquals(ImportResult.Failed(ImportError.PageNotFound), import("https://vm.tiktok.com/ZMabc/"))
        assertEquals(
            ImportResult.Unsupported(SocialPlatform.Instagram, "https://www.instagram.com/p/abc/"),
            import("https://www.instagram.com/p/abc/"),
        )
    }

    @Test
    fun importsEnglishAndDutchText() {
        val english = """
            Banana bread
            The easiest loaf you'll ever bake.
            Serves 8
            Prep time: 15 min
            Ingredients:
            3 ripe bananas
            250 g flour
            Instructions:
            1. Mash the bananas.
            2. Stir in the flour and bake for 60 minutes.
            #BananaBread #baking #fyp
        """.trimIndent()
        // Plain text is parsed, and the text is kept as given.
        val result = import(english) as ImportResult.FromText
        assertEquals(TextSource.Text, result.source)
        assertEquals(english, result.text)
        // Serves 8 gives servingsText "8" and servings 8. With only a prep time, the total is also
        // 15. Hashtags are lowercased, and #fyp is dropped.
        assertEquals(
            ParsedRecipe(
                "Banana bread", "The easiest loaf you'll ever bake.", null, null, null, "8", 8, 15, null, 15,
                listOf("3 ripe bananas", "250 g flour"),
                listOf(InstructionSection(null, listOf("Mash the bananas.", "Stir in the flour and bake for 60 minutes."))),
                listOf("bananabread", "baking"),
            ),
            result.recipe,
        )

        // The Dutch headings and "Voor 4 personen" are understood, and only #pannenkoeken is kept
        // as a category.
        val dutch = "Pannenkoeken\nVoor 4 personen\nIngrediënten\n250 g bloem\n500 ml melk\n" +
            "Bereiding\nMeng de bloem met de melk.\nBak dunne pannenkoeken.\n#pannenkoeken #recept"
        assertEquals(
            ParsedRecipe(
                "Pannenkoeken", null, null, null, null, "4 personen", 4, null, null, null,
                listOf("250 g bloem", "500 ml melk"),
                listOf(InstructionSection(null, listOf("Meng de bloem met de melk.", "Bak dunne pannenkoeken."))),
                listOf("pannenkoeken"),
            ),
            (import(dutch) as ImportResult.FromText).recipe,
        )
        // One line of ingredients is split at its commas, but not at a decimal comma.
        assertEquals(
            listOf("1,5 kg aardappelen", "2 uien", "zout"),
            (import("Stamppot\nIngrediënten: 1,5 kg aardappelen, 2 uien, zout\nBereiding\nStamp alles fijn.") as ImportResult.FromText).recipe.ingredients,
        )
    }
}
