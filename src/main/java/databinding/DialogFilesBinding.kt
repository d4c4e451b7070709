package databinding

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * View binding of dialog_files.
 */
class DialogFilesBinding(
    val root: ConstraintLayout,
    val recyclerViewFiles: RecyclerView,
    val textViewChooseFiles: TextView
)
