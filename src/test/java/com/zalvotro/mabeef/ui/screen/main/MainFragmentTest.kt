/*
 * Drives the catalog list against the sample server. Each row must show its mod's title, formatted
 * downloads and rating, and a tap must open that mod. With no server, the load error must appear
 * in a Snackbar without closing the activity.
 */
package com.zalvotro.mabeef.ui.screen.main

import android.view.View
import android.widget.TextView
import com.sun.net.httpserver.HttpServer
import minerguchi.one.block.skyblock.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import progressbar.ModRegistry
import progressbar.NumberFormatter
import testing.Host

@RunWith(RobolectricTestRunner::class)
class MainFragmentTest {
    private var server: HttpServer? = null

    @After
    fun stopServer() {
        server?.stop(0)
    }

    @Test
    fun listShowsTheCatalogAndTapOpensTheMod() {
        server = Host.startServer()
        val activity = Host.launchToList()
        val list = Host.screen<MainFragment>(activity).binding.recyclerViewCatalog
        Host.waitUntil { list.visibility == View.VISIBLE && list.childCount == 3 }
        assertEquals(listOf("Sky Island", "Ore Generator", "Starter Chest"), ModRegistry.mods.map { it.title })
        ModRegistry.mods.forEachIndexed { position, mod ->
            val item = list.findViewHolderForAdapterPosition(position)!!.itemView
            assertEquals(mod.title, item.findViewById<TextView>(R.id.textViewModItemTitle).text)
            assertEquals(NumberFormatter.formatNumber(mod.downloads), item.findViewById<TextView>(R.id.textViewModItemDownloads).text)
            // The rating is the share of likes scaled to five stars and cut to three characters;
            // 300 likes and 100 dislikes give 3.75, shown as 3.7.
            val rating = (mod.likes.toFloat() / (mod.likes + mod.dislikes) * 5).toString().take(3)
            assertEquals(rating, item.findViewById<TextView>(R.id.textViewModItemRating).text)
        }
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        Host.waitUntil { Host.navController(activity).currentDestination?.id == R.id.modFragment }
        // The same instance, so the mod screen receives the registry entry that was tapped.
        assertSame(ModRegistry.mods[1], ModRegistry.currentMod)
    }

    @Test
    fun failedLoadShowsItsErrorInASnackbar() {
        // No server is started here, so the catalog request fails.
        val activity = Host.launchToList()
        Host.waitUntil { Host.snackbarText(activity) != null }
        assertFalse(Host.snackbarText(activity)!!.isBlank())
        assertFalse(activity.isFinishing)
    }
}
