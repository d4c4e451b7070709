/*
 * Binds the views of fragment_mod by ID. Each property is looked up once, in declaration order,
 * while the binding is constructed. A layout that lacks any of these views therefore fails at
 * construction, with an NPE naming the missing resource, and not later when the view is used.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RatingBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import minerguchi.one.block.skyblock.R
import slider.SliderView

/**
 * View binding of fragment_mod; a view missing from the layout fails with its resource name.
 */
class FragmentModBinding(val root: View) {
    val imageViewBack: ImageView = find(R.id.imageViewBack)
    val textViewModTitle: TextView = find(R.id.textViewModTitle)
    val textViewModDescription: TextView = find(R.id.textViewModDescription)
    val textViewModDownloads: TextView = find(R.id.textViewModDownloads)
    val textViewLikes: TextView = find(R.id.textViewLikes)
    val textViewDislikes: TextView = find(R.id.textViewDislikes)
    val textViewModRating: TextView = find(R.id.textViewModRating)
    val ratingBarMod: RatingBar = find(R.id.ratingBarMod)
    val cardViewSliderHolder: CardView = find(R.id.cardViewSliderHolder)
    val sliderViewModPictures: SliderView = find(R.id.sliderViewModPictures)
    val textViewModInstall: TextView = find(R.id.textViewModInstall)
    val progressBarMod: ProgressBar = find(R.id.progressBarMod)
    val textViewProgressStatus: TextView = find(R.id.textViewProgressStatus)

    /**
     * The platform result of findViewById is treated as nullable, so the elvis operator catches an
     * ID that the layout does not contain.
     */
    private fun <T : View> find(id: Int): T = root.findViewById(id)
        ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentModBinding {
            // Inflating with attachToParent false still lets the parent supply layout params. The
            // view is added by hand only when asked, and a null parent with attachToParent true
            // leaves it unattached.
            val root = inflater.inflate(R.layout.fragment_mod, parent, false)
            if (attachToParent) parent?.addView(root)
            return FragmentModBinding(root)
        }
    }
}
