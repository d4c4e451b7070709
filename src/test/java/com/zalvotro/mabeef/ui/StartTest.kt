/*
 * Covers the start screen's simulated loading bar. The bar must climb in visible steps to at least
 * 90 before navigation replaces the start screen with the list. It must stop advancing once the
 * activity is destroyed, and a newer loading run must supersede an older one.
 */
package com.zalvotro.mabeef.ui

import com.squareup.picasso.PicassoProvider
import com.zalvotro.mabeef.ui.screen.start.StartFragment
import minerguchi.one.block.skyblock.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import progressbar.ProgressBarManager
import testing.Host

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun startScreenFillsItsBarThenGivesWayToTheList() {
        val activity = Host.launch()
        val navController = Host.navController(activity)
        assertEquals(R.id.startFragment, navController.currentDestination?.id)
        val start = Host.screen<StartFragment>(activity)
        assertNotNull(start.requireView().findViewById(R.id.imageViewLogo))
        val bar = start.binding.progressBarStart
        val seen = mutableSetOf<Int>()
        // Samples the bar on every poll; several distinct values show it rose gradually and did
        // not jump.
        Host.waitUntil {
            seen += bar.progress
            navController.currentDestination?.id == R.id.mainFragment
        }
        assertTrue("progress rose: $seen", seen.size > 5 && seen.max() >= 90)
        assertTrue(navController.backStack.none { it.destination.id == R.id.startFragment })
    }

    @Test
    fun loadingStopsWhenTheAppIsClosedAndWhenAnotherRunStarts() {
        // Picasso.get() takes its context from this provider, so the provider is set up before the
        // activity builds its screens.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        Host.waitUntil { ProgressBarManager.progress > 0 }
        controller.pause().stop().destroy()
        val progress = ProgressBarManager.progress
        var end = System.currentTimeMillis() + 1000
        Host.waitUntil { System.currentTimeMillis() > end }
        // Progress that is unchanged after a second of polling shows that loading stopped with the
        // activity.
        assertEquals(progress, ProgressBarManager.progress)
        var completed = ""
        ProgressBarManager.imitateLoadingProcess(200, 10, onComplete = { completed += "first" })
        ProgressBarManager.imitateLoadingProcess(200, 10, onComplete = { completed += "second" })
        end = System.currentTimeMillis() + 1000
        Host.waitUntil { System.currentTimeMillis() > end }
        // Only the second run completes, so starting a run drops the one before it.
        assertEquals("second", completed)
    }
}
