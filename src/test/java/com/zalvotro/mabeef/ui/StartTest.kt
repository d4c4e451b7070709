package com.zalvotro.mabeef.ui

import android.widget.ProgressBar
import com.zalvotro.mabeef.ui.screen.start.StartFragment
import minerguchi.one.block.skyblock.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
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
        val bar = start.binding.d as ProgressBar
        val seen = mutableSetOf<Int>()
        Host.waitUntil {
            seen += bar.progress
            navController.currentDestination?.id == R.id.mainFragment
        }
        assertTrue("progress rose: $seen", seen.size > 5 && seen.max() >= 90)
        assertTrue(navController.backStack.none { it.destination.id == R.id.startFragment })
    }
}
