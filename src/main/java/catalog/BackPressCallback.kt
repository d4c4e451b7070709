package catalog

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import com.zalvotro.mabeef.ui.screen.rating.RatingDialog

/**
 * The first back on the list offers the rating dialog; later ones go on as usual.
 */
class BackPressCallback(private val fragment: Fragment) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        RatingDialog().show(fragment.childFragmentManager, null)
        // Turning the callback off after the dialog shows lets the next back press go to later
        // callbacks or finish the activity, as the rating test checks.
        isEnabled = false
    }
}
