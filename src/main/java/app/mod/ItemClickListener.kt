package app.mod

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Passes the holder's current adapter position to onClick.
 */
class ItemClickListener(
    private val onClick: (Int) -> Unit,
    private val holder: RecyclerView.ViewHolder
) : View.OnClickListener {
    override fun onClick(view: View) {
        // The position is read at click time, not bind time, so a holder that has moved reports
        // its current position, or NO_POSITION (-1) while it is unbound.
        onClick(holder.adapterPosition)
    }
}
