package databinding

import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * View binding of fragment_main.
 */
class FragmentMainBinding(
    val root: ConstraintLayout,
    val progressBarCatalog: ProgressBar,
    val recyclerViewCatalog: RecyclerView,
    val textViewMods: TextView
)
