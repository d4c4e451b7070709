package listeners

import android.widget.RatingBar
import androidx.core.content.ContextCompat
import com.zalvotro.mabeef.ui.screen.rating.RatingDialog
import minerguchi.one.block.skyblock.R

/**
 * Enables the rate button once stars are chosen, and disables it again at zero.
 */
class RatingChangeListener(private val dialog: RatingDialog) : RatingBar.OnRatingBarChangeListener {
    override fun onRatingChanged(ratingBar: RatingBar, rating: Float, fromUser: Boolean) {
        // Any rating above zero enables the button; zero disables it, whether the user or code set
        // it (fromUser is ignored).
        if (rating > 0) {
            dialog.binding.buttonRate.let {
                it.isEnabled = true
                // The background follows the enabled state; the test checks for button_active by
                // resource id.
                it.background = ContextCompat.getDrawable(dialog.requireContext(), R.drawable.button_active)
            }
        } else {
            dialog.disableRateButton()
        }
    }
}
