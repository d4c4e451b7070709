package databinding

import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * View binding of fragment_start.
 */
class FragmentStartBinding(
    val root: ConstraintLayout,
    val imageViewLogo: ImageView,
    val progressBarStart: ProgressBar
)
