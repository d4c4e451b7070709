/*
 * Presses back on the list. The first press must show the rating dialog, whose rate button is
 * disabled, with the inactive background, until stars are chosen, and is disabled again at zero.
 * Rating then opens this app's store page and dismisses the dialog, and a second back finishes the
 * activity.
 */
package com.zalvotro.mabeef.ui.screen.rating

import android.content.Intent
import com.zalvotro.mabeef.ui.screen.main.MainFragment
import minerguchi.one.block.skyblock.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.Host

@RunWith(RobolectricTestRunner::class)
class RatingDialogTest {
    @Test
    fun backOnTheListOffersRatingAndRateOpensTheStore() {
        val activity = Host.launchToList()
        val list = Host.screen<MainFragment>(activity)
        activity.onBackPressedDispatcher.onBackPressed()
        var dialog: RatingDialog? = null
        Host.waitUntil {
            // The dialog is hosted by the list fragment's child manager, so it is looked up there.
            dialog = list.childFragmentManager.fragments.filterIsInstance<RatingDialog>().firstOrNull()
            dialog?.isResumed == true
        }
        val rate = dialog!!.binding.buttonRate
        val stars = dialog!!.binding.ratingBar
        assertFalse(rate.isEnabled)
        assertEquals(R.drawable.button_inactive, shadowOf(rate.background).createdFromResId)
        stars.rating = 4f
        assertTrue(rate.isEnabled)
        assertEquals(R.drawable.button_active, shadowOf(rate.background).createdFromResId)
        stars.rating = 0f
        assertFalse(rate.isEnabled)
        stars.rating = 4f

        rate.performClick()
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=minerguchi.one.block.skyblock", store.dataString)
        Host.waitUntil { list.childFragmentManager.fragments.none { it is RatingDialog } }
        assertFalse(activity.isFinishing)
        // The back callback disabled itself on the first press, so this press reaches the
        // activity's default handling.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
