package databinding

import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView

/**
 * View binding of dialog_rating.
 */
class DialogRatingBinding(
    val root: LinearLayout,
    val buttonRate: TextView,
    val ratingBar: RatingBar
)
