package handlers

import android.content.Intent
import android.net.Uri
import android.view.View
import com.zalvotro.mabeef.ui.screen.rating.RatingDialog

/**
 * Opens this app's page in the store, then closes the rating dialog.
 */
class RateClickListener(private val dialog: RatingDialog) : View.OnClickListener {
    override fun onClick(view: View) {
        val context = dialog.requireContext()
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName)))
        // The dialog is dismissed only after startActivity returns.
        dialog.dismiss()
    }
}
