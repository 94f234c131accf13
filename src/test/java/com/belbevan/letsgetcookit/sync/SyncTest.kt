/*
 * Drives two-way sync between Device instances with the backend rule, which here returns two rows
 * per pull so that every pull pages. The tests cover each synced kind reaching another device:
 * recipes with tags, collections and their membership, cook logs and shopping items. They also
 * cover pushing more changes than one request carries, keeping data dirty across sign-out so that
 * the next account receives it, and reporting a server refusal as SyncStatus.Failed. Signing in
 * starts syncing, and the tests wait with eventually; requestSync is used only where the user
 * would ask to sync now.
 */
package com.belbevan.letsgetcookit.sync

import android.app.Application
import com.belbevan.letsgetcookit.BackendStandIn
import com.belbevan.letsgetcookit.Device
import com.belbevan.letsgetcookit.eventually
import com.belbevan.letsgetcookit.recipe.ParsedRecipe
import com.belbevan.letsgetcookit.ui.UiText
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SyncTest {
    // Two rows per pull, so every pull below takes several rounds.
    @get:Rule val backend = BackendStandIn("--batch", "2")
    @get:Rule val dir = TemporaryFolder()

    /**
     * Tags go into the last ParsedRecipe field, which the tests read back as Recipe.tags.
     */
    private fun recipe(title: String, vararg tags: String) =
        ParsedRecipe(title, null, null, null, null, null, 2, null, null, 10, listOf("2 eggs"), emptyList(), tags.toList())

    /** Waits until the device has pushed everything: nothing dirty is left. */
    private suspend fun Device.pushed() = eventually {
        // Reads the database once per poll and then checks all four dirty queues, so a device
        // counts as pushed only when every kind of change has left.
        val db = database
        true.takeIf {
            db.recipeDao().getDirtyRecipes().isEmpty() && db.shoppingDao().getDirty().isEmpty() &&
                db.collectionDao().getDirty().isEmpty() && db.cookLogDao().getDirty().isEmpty()
        }
    }

    @Test
    fun changesOfEveryKindReachTheOtherDevice() = runBlocking<Unit> {
        val phone = Device(dir.newFolder())
        val tablet = Device(dir.newFolder())
        phone.auth.signInForDevelopment("cook@example.com")
        val pancakes = phone.container.recipeRepository.save(recipe("Pancakes", "breakfast"))
        val weekend = phone.container.collectionRepository.create("Weekend")
        phone.container.collectionRepository.setRecipeCollections(pancakes, setOf(weekend))
        phone.container.cookLogRepository.log(pancakes, 1_000, 5, "Fluffy")
        phone.container.shoppingRepository.add(listOf("2 eggs"), "Pancakes")
        // Pushed on its own once the change has settled.
        phone.pushed()

        // Signing in pulls it all, two rows a round.
        tablet.auth.signInForDevelopment("cook@example.com")
        val t = tablet.container
        // The recipe and its cook may arrive in different rounds.
        eventually { t.recipeRepository.getRecipe(pancakes) }
        // eventually returns the non-null value, so cooked is the single log entry once it has
        // arrived.
        val cooked = eventually { t.cookLogRepository.observe(pancakes).first().singleOrNull() }
        assertEquals(5 to "Fluffy", cooked.rating to cooked.note)
        assertEquals(listOf("breakfast"), t.recipeRepository.getRecipe(pancakes)!!.tags)
        assertEquals(setOf(weekend), t.collectionRepository.observeCollectionsOf(pancakes).first())
        assertEquals(listOf("Weekend"), t.collectionRepository.collections.first().map { it.name })
        val eggs = t.shoppingRepository.items.first().single()

        // A change on the tablet is pushed; "sync now" on the phone brings it.
        t.shoppingRepository.setChecked(eggs.id, true)
        t.recipeRepository.delete(pancakes)
        tablet.pushed()
        phone.container.syncManager.requestSync()
        eventually { phone.container.shoppingRepository.items.first().single().isChecked.takeIf { it } }
        // A delete shows as absence: getRecipe returns null once it has been applied.
        eventually { true.takeIf { phone.container.recipeRepository.getRecipe(pancakes) == null } }
        // The round that applied them ends as Idle, not Failed.
        eventually<SyncStatus.Idle> { phone.container.syncManager.status.value as? SyncStatus.Idle }
    }

    @Test
    fun moreChangesThanOneRequestTakesArePushedInRounds() = runBlocking {
        val phone = Device(dir.newFolder())
        // 201 recipes are more than one push request takes, so pushed returning means several
        // rounds ran.
        repeat(201) { phone.container.recipeRepository.save(recipe("Dish $it")) }
        phone.auth.signInForDevelopment("cook@example.com")
        phone.pushed()
        // Passes for any status except Failed.
        assertEquals(null, phone.container.syncManager.status.value as? SyncStatus.Failed)
    }

    @Test
    fun signingOutKeepsLocalDataForTheNextAccount() = runBlocking {
        val phone = Device(dir.newFolder())
        phone.auth.signInForDevelopment("cook@example.com")
        val soup = phone.container.recipeRepository.save(recipe("Soup"))
        phone.pushed()

        phone.auth.signOut()
        // Signing out drives the status to SignedOut.
        eventually { phone.container.syncManager.status.value.takeIf { it == SyncStatus.SignedOut } }
        // Kept, and marked to be pushed again.
        eventually { phone.database.recipeDao().getDirtyRecipes().singleOrNull()?.takeIf { it.recipe.id == soup } }

        phone.auth.signInForDevelopment("other@example.com")
        phone.pushed()
        val tablet = Device(dir.newFolder())
        tablet.auth.signInForDevelopment("other@example.com")
        // The other account's device sees the recipe, so the re-marked data was pushed to that
        // account.
        assertEquals("Soup", eventually { tablet.container.recipeRepository.getRecipe(soup) }.title)
    }

    @Test
    fun aRefusedPushIsReportedWithTheServersMessage() = runBlocking {
        val phone = Device(dir.newFolder())
        phone.auth.signInForDevelopment("cook@example.com")
        val soup = phone.container.recipeRepository.save(recipe("Soup"))
        phone.pushed()
        // The lastSyncedAt of this successful round is what the later Failed status must carry.
        val lastSynced = eventually { (phone.container.syncManager.status.value as? SyncStatus.Idle)?.lastSyncedAt }

        // 2,001 characters is one over the 2000 limit quoted in the expected message.
        phone.container.cookLogRepository.log(soup, 1_000, null, "x".repeat(2_001))
        val failed = eventually { phone.container.syncManager.status.value as? SyncStatus.Failed }
        assertEquals(
            SyncStatus.Failed(UiText.Plain("A cook note is longer than 2000 characters."), lastSynced),
            failed,
        )
    }
}
