/*
 * Exercises the recipe library, collections, cook log, shopping list, settings and a version 1
 * database through the repositories of the app's AppContainer, on real files. Each test saves its
 * own data and reads back the first emission of the matching flow, mostly compared by id. So the
 * expected lists below encode the search, sort and normalising rules of the repositories.
 */
package com.belbevan.letsgetcookit.data

import androidx.sqlite.driver.bundled.BundledSQLiteDriver
import androidx.sqlite.execSQL
import androidx.test.core.app.ApplicationProvider
import com.belbevan.letsgetcookit.CookitApplication
import com.belbevan.letsgetcookit.recipe.ParsedRecipe
import com.belbevan.letsgetcookit.settings.ThemePreference
import com.belbevan.letsgetcookit.settings.UnitPreference
import com.belbevan.letsgetcookit.shopping.Aisle
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The local data jobs on a real database file, through the repositories of the app's own AppContainer. */
@RunWith(RobolectricTestRunner::class)
class LocalDataTest {
    private val app = ApplicationProvider.getApplicationContext<CookitApplication>()
    /**
     * Getters, so every use goes through the application's current container.
     */
    private val recipes get() = app.container.recipeRepository
    private val shopping get() = app.container.shoppingRepository
    private val collections get() = app.container.collectionRepository
    private val cookLog get() = app.container.cookLogRepository

    /**
     * Sets only title, totalMinutes, ingredients and categories, and the tags go into the
     * categories slot.
     */
    private fun parsed(title: String, minutes: Int? = null, tags: List<String> = emptyList(), ingredients: List<String> = emptyList()) =
        ParsedRecipe(title, null, null, null, null, null, null, null, null, minutes, ingredients, emptyList(), tags)

    /** Saves in order with distinct createdAt values. */
    private suspend fun saveAll(vararg recipe: ParsedRecipe) = recipe.map { recipes.save(it).also { Thread.sleep(2) } }

    /**
     * Returns the ids of the first emission in the order the query sorts them.
     */
    private suspend fun library(query: String = "", favorites: Boolean = false, tag: String? = null, sort: RecipeSort = RecipeSort.Newest) =
        recipes.observeLibrary(query, favorites, tag, sort).first().map { it.id }

    @Test
    fun libraryKeepsSearchesSortsAndUndoesDeletes() = runBlocking {
        val (soup, salad, bread) = saveAll(
            parsed("Soup 100%", 30, listOf(" Soup", "soup", "Winter")),
            parsed("pasta_salad", 10),
            parsed("Bread", ingredients = listOf("500 g flour")),
        )
        // Newest first, so the last saved recipe comes first.
        assertEquals(listOf(bread, salad, soup), library())
        // Search text is literal: % and _ match only the titles that contain them. The query is
        // trimmed, and a match in the ingredients counts, whatever its case.
        assertEquals(listOf(soup), library("%"))
        assertEquals(listOf(salad), library(" _ "))
        assertEquals(listOf(bread), library("FLOUR"))
        assertEquals(listOf(soup), library(tag = "soup"))
        // Tags are trimmed, lowercased and deduplicated, so " Soup" and "soup" become one tag.
        assertEquals(listOf("soup", "winter"), recipes.observeTags().first())
        recipes.setFavorite(salad, true)
        assertEquals(listOf(salad), library(favorites = true))
        recipes.setFavorite(salad, false)
        assertEquals(emptyList<String>(), library(favorites = true))

        // Title sort ignores case and gives Bread, pasta_salad, Soup. A case-sensitive order would
        // put Soup before pasta_salad.
        assertEquals(listOf(bread, salad, soup), library(sort = RecipeSort.Title))
        // Quickest sorts by total minutes, 10 then 30, with Bread last because it has no total.
        assertEquals(listOf(salad, soup, bread), library(sort = RecipeSort.Quickest))
        cookLog.log(soup, 1_000, null, null)
        cookLog.log(soup, 3_000, null, null)
        cookLog.log(salad, 2_000, null, null)
        // MostCooked counts log entries: soup 2, salad 1, bread 0.
        assertEquals(listOf(soup, salad, bread), library(sort = RecipeSort.MostCooked))
        // NotMadeInAWhile puts the oldest last cook first: salad at 2 000, then soup at 3 000,
        // then bread, which was never cooked.
        assertEquals(listOf(salad, soup, bread), library(sort = RecipeSort.NotMadeInAWhile))

        val read = recipes.getRecipe(soup)!!
        // The stored title keeps its %, and the tags come back normalised.
        assertEquals("Soup 100%" to listOf("soup", "winter"), read.title to read.tags)
        recipes.delete(soup)
        assertNull(recipes.getRecipe(soup))
        assertEquals(listOf(bread, salad), library())
        // A deleted recipe's tags drop out of the tag list. After restore, the recipe takes its
        // old place, last in Newest order.
        assertEquals(emptyList<String>(), recipes.observeTags().first())
        recipes.restore(soup)
        assertEquals(listOf(bread, salad, soup), library())
    }

    @Test
    fun collectionsCountTheirRecipes() = runBlocking {
        val (a, b) = saveAll(parsed("A"), parsed("B"))
        // The name is trimmed, as the counts below show "Weeknight".
        val weeknight = collections.create(" Weeknight ")
        val party = collections.create("Party")
        collections.setRecipeCollections(a, setOf(weeknight, party))
        collections.setRecipeCollections(b, setOf(weeknight))
        suspend fun counts() = collections.collections.first().map { it.name to it.recipeCount }
        // Collections are listed by name, each with the number of its recipes.
        assertEquals(listOf("Party" to 1, "Weeknight" to 2), counts())

        // setRecipeCollections replaces the recipe's whole set, so A leaves Weeknight.
        collections.setRecipeCollections(a, setOf(party))
        collections.rename(weeknight, "Quick")
        assertEquals(listOf("Party" to 1, "Quick" to 1), counts())
        // Deleting a collection drops its memberships, which leaves A in none.
        collections.delete(party)
        assertEquals(listOf("Quick" to 1), counts())
        assertEquals(emptySet<String>(), collections.observeCollectionsOf(a).first())
        // The library can also be filtered by collection id.
        assertEquals(listOf(b), recipes.observeLibrary("", false, collectionId = weeknight).first().map { it.id })
    }

    @Test
    fun cookLogKeepsHistoryAndFeedsTheSorts() = runBlocking {
        val (stew, pie) = saveAll(parsed("Stew"), parsed("Pie"))
        // A rating of 7 is read back as 5 and a blank note as null. After the update below, 0 is
        // read back as 1, so ratings stay within 1 to 5.
        val first = cookLog.log(stew, 1_000, 7, "  ")
        val second = cookLog.log(stew, 2_000, 4, "Too salty")
        cookLog.log(pie, 1_500, null, null)
        // Entries come newest first by cook time.
        assertEquals(
            listOf(CookedEntry(second, 2_000, 4, "Too salty"), CookedEntry(first, 1_000, 5, null)),
            cookLog.observe(stew).first(),
        )
        assertEquals(listOf(stew, pie), library(sort = RecipeSort.MostCooked))

        // The update trims the note to Better and moves the entry to 3 000.
        cookLog.update(first, 3_000, 0, " Better ")
        cookLog.delete(second)
        assertEquals(listOf(CookedEntry(first, 3_000, 1, "Better")), cookLog.observe(stew).first())
        // A deleted entry no longer counts: a 1-1 tie falls back to newest first.
        assertEquals(listOf(pie, stew), library(sort = RecipeSort.MostCooked))
        cookLog.restore(second)
        // Restored, the second entry comes back after the first, whose time is now 3 000.
        assertEquals(listOf(first, second), cookLog.observe(stew).first().map { it.id })
    }

    @Test
    fun shoppingListMergesChecksEditsAndClears() = runBlocking {
        // The flour lines merge into one row: 200 g + 100 g + 300 g = 600 g. The note after the
        // comma is left out of the text, and each recipe is kept as a source in the order added.
        shopping.add(listOf("200 g flour", "100 g flour, sifted", "2 eggs"), source = "Pancakes")
        shopping.add(listOf("300 g flour", "1 onion"), source = "Bread")
        suspend fun items() = shopping.items.first()
        val flour = items().single { it.name == "flour" }
        assertEquals("600 g flour" to listOf("Pancakes", "Bread"), flour.text to flour.sources)
        // Each row gets an aisle from its name.
        assertEquals(mapOf("eggs" to Aisle.DairyEggs, "flour" to Aisle.Pantry, "onion" to Aisle.Produce), items().associate { it.name to it.aisle })

        val eggs = items().single { it.name == "eggs" }.id
        shopping.setChecked(eggs, true)
        // A checked row takes no more amounts: the same line starts a new row to buy.
        shopping.add(listOf("2 eggs"))
        // The checked row sorts after the rest, so the old eggs row is last of four.
        assertEquals(listOf(false, false, false, true), items().map { it.isChecked })
        // An edit sets both the row's text and its aisle.
        shopping.edit(flour.id, "1 kg rye flour", Aisle.Bakery)
        assertEquals("1 kg rye flour" to Aisle.Bakery, items().single { it.id == flour.id }.let { it.text to it.aisle })

        shopping.delete(flour.id)
        assertFalse(items().any { it.id == flour.id })
        // A deleted row takes no tick: restored, it is still to buy.
        shopping.setChecked(flour.id, true)
        shopping.restore(flour.id)
        assertTrue(items().any { it.id == flour.id })
        // clearChecked returns the ids it removed. clearAll returns the rows that restoreAll takes
        // to bring them back.
        assertEquals(listOf(eggs), shopping.clearChecked())
        assertEquals(3, items().size)
        val cleared = shopping.clearAll()
        assertEquals(emptyList<Any>(), items())
        shopping.restoreAll(cleared)
        assertEquals(3, items().size)
        // A decimal comma belongs to the amount; the comma after it starts the note.
        shopping.add(listOf("1,5 kg potatoes, peeled", "500 g potatoes"))
        // 1,5 kg plus 500 g merge into 2 kg, so grams and kilograms are added together.
        assertEquals("2 kg potatoes", items().single { it.name == "potatoes" }.text)
    }

    @Test
    fun settingsPersist() = runBlocking {
        // The settings' preferences file, read below to see what was written.
        val file = "${app.filesDir}/settings.preferences_pb"
        val settings = app.container.settings
        // The defaults before anything is set are original units, Newest, and photos on any
        // network.
        assertEquals(UnitPreference.Original, settings.units.first())
        assertEquals(RecipeSort.Newest, settings.librarySort.first())
        assertFalse(settings.photosOnWifiOnly.first())
        settings.setUnits(UnitPreference.Metric)
        settings.setTheme(ThemePreference.Dark)
        settings.setLibrarySort(RecipeSort.Quickest)
        settings.setPhotosOnWifiOnly(true)
        assertEquals(ThemePreference.Dark, settings.theme.first())
        assertEquals(RecipeSort.Quickest, settings.librarySort.first())
        assertTrue(settings.photosOnWifiOnly.first())
        // ISO-8859-1 maps every byte to one character, so the binary file can be searched for
        // text. The search shows that the enum values are stored by name, along with the key of
        // the Wi-Fi setting.
        val onDisk = File(file).readText(Charsets.ISO_8859_1)
        assertTrue(listOf("Metric", "Dark", "Quickest", "photos_wifi_only").all { it in onDisk })
    }

    @Test
    fun versionOneDatabaseOpensWithItsData() = runBlocking {
        // The driver opens the path as given, so the databases directory must exist first.
        val file = app.getDatabasePath(DATABASE_NAME).apply { parentFile!!.mkdirs() }
        val v1 = BundledSQLiteDriver().open(file.path)
        // Writes the tables of schema version 1 with one recipe, one tag and their link. It then
        // sets user_version to 1, so Room treats the file as version 1 and runs the app's
        // migrations when it opens it.
        listOf(
            "CREATE TABLE IF NOT EXISTS `recipes` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT, `sourceUrl` TEXT, `imageUrl` TEXT, `author` TEXT, `servingsText` TEXT, `servings` INTEGER, `prepMinutes` INTEGER, `cookMinutes` INTEGER, `totalMinutes` INTEGER, `ingredients` TEXT NOT NULL, `instructions` TEXT NOT NULL, `notes` TEXT, `rating` INTEGER, `isFavorite` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `deletedAt` INTEGER, `serverRevision` INTEGER, `isDirty` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE INDEX IF NOT EXISTS `index_recipes_createdAt` ON `recipes` (`createdAt`)",
            "CREATE TABLE IF NOT EXISTS `tags` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_tags_name` ON `tags` (`name`)",
            "CREATE TABLE IF NOT EXISTS `recipe_tags` (`recipeId` TEXT NOT NULL, `tagId` TEXT NOT NULL, PRIMARY KEY(`recipeId`, `tagId`), FOREIGN KEY(`recipeId`) REFERENCES `recipes`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`tagId`) REFERENCES `tags`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
            "CREATE INDEX IF NOT EXISTS `index_recipe_tags_tagId` ON `recipe_tags` (`tagId`)",
            "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)",
            "INSERT INTO room_master_table (id,identity_hash) VALUES(42, 'version-1')",
            "INSERT INTO recipes (id, title, ingredients, instructions, isFavorite, createdAt, updatedAt, isDirty) VALUES ('r1', 'Old soup', '[\"1 onion\"]', '[]', 1, 5, 5, 0)",
            "INSERT INTO tags VALUES ('t1', 'soup')",
            "INSERT INTO recipe_tags VALUES ('r1', 't1')",
            "PRAGMA user_version = 1",
        ).forEach(v1::execSQL)
        // Closed so that the app's database can open the same file.
        v1.close()

        val old = recipes.getRecipe("r1")!!
        // isFavorite 1 is read as true, and both the JSON ingredient list and the tag link
        // survive.
        assertEquals(listOf("Old soup", true, listOf("soup"), listOf("1 onion")), listOf(old.title, old.isFavorite, old.tags, old.ingredients))
        // The tables added by the migrations take rows.
        shopping.add(old.ingredients, old.title)
        collections.setRecipeCollections("r1", setOf(collections.create("Kept")))
        cookLog.log("r1", 10, 5, null)
        assertEquals(listOf("Kept" to 1), collections.collections.first().map { it.name to it.recipeCount })
        assertEquals(listOf("onion"), shopping.items.first().map { it.name })
        assertEquals(1, cookLog.observe("r1").first().size)
    }
}
