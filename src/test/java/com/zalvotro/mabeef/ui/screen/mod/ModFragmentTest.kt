/*
 * Opens each of the three sample mods from the list and checks its screen: the title, a
 * description rendered from HTML, the counts, rating text and stars, the slider pictures and the
 * install button's visibility. It then checks that the back arrow returns to a back stack holding
 * only the list above its root.
 */
package com.zalvotro.mabeef.ui.screen.mod

import android.view.View
import com.sun.net.httpserver.HttpServer
import com.zalvotro.mabeef.ui.screen.main.MainFragment
import minerguchi.one.block.skyblock.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import progressbar.ModRegistry
import progressbar.NumberFormatter
import testing.Host

@RunWith(RobolectricTestRunner::class)
class ModFragmentTest {
    private var server: HttpServer? = null

    @After
    fun stopServer() {
        server?.stop(0)
    }

    @Test
    fun eachModShowsItsEntryAndTheBackArrowReturnsToTheList() {
        server = Host.startServer()
        val activity = Host.launchToList()
        // Pictures in the slider, install button shown, for each sample mod.
        val expected = listOf(2 to true, 0 to true, 0 to false)
        expected.forEachIndexed { position, (pictures, installable) ->
            val list = Host.screen<MainFragment>(activity).binding.recyclerViewCatalog
            // Waited for on each pass, since returning from the mod screen may give the list new
            // views.
            Host.waitUntil { list.childCount == 3 }
            list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
            val mod = ModRegistry.mods[position]
            val binding = Host.screen<ModFragment>(activity).binding
            assertEquals(mod.title, binding.textViewModTitle.text.toString())
            val description = binding.textViewModDescription.text.toString()
            assertFalse(description.contains("<img") || description.contains("<p>"))
            // The first rendered line must equal the first paragraph with its bold tags dropped;
            // <p>A <b>big</b> isle</p> gives A big isle.
            assertEquals(mod.description.substringAfter("<p>").substringBefore("</p>").replace(Regex("</?b>"), ""),
                description.lines().first())
            assertEquals(NumberFormatter.formatNumber(mod.downloads), binding.textViewModDownloads.text.toString())
            assertEquals(NumberFormatter.formatNumber(mod.likes), binding.textViewLikes.text.toString())
            assertEquals(NumberFormatter.formatNumber(mod.dislikes), binding.textViewDislikes.text.toString())
            val rating = (mod.likes.toFloat() / (mod.likes + mod.dislikes) * 5).toString().take(3)
            assertEquals(rating, binding.textViewModRating.text.toString())
            // The stars may differ from the three-character text by rounding, hence the 0.1
            // tolerance.
            assertEquals(rating.toFloat(), binding.ratingBarMod.rating, 0.1f)
            assertEquals(pictures, binding.sliderViewModPictures.sliderAdapter?.count ?: 0)
            // The slider's card is visible exactly when the mod has pictures.
            assertEquals(pictures > 0, binding.cardViewSliderHolder.visibility == View.VISIBLE)
            assertEquals(installable, binding.textViewModInstall.visibility == View.VISIBLE)
            binding.imageViewBack.performClick()
            Host.waitUntil { Host.navController(activity).currentDestination?.id == R.id.mainFragment }
            // drop(1) skips the graph's root entry; only the list remains, so the mod screen was
            // popped and the start screen is gone.
            assertEquals(listOf(R.id.mainFragment), Host.navController(activity).backStack.map { it.destination.id }.drop(1))
        }
    }
}
