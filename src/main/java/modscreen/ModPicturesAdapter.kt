/*
 * Serves a ViewPager one centre-cropped ImageView per picture URL, with Picasso loading the image.
 */
package modscreen

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.squareup.picasso.Picasso

/**
 * One page a picture URL for the mod screen's slider.
 */
class ModPicturesAdapter(private val pictures: List<String>) : PagerAdapter() {
    override fun getCount(): Int = pictures.size

    /**
     * instantiateItem returns the ImageView itself as the page key, so identity is the match.
     */
    override fun isViewFromObject(view: View, item: Any): Boolean = view === item

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val image = ImageView(container.context)
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        // Loading is asynchronous: the view is added empty and filled when Picasso finishes.
        Picasso.get().load(pictures[position]).into(image)
        container.addView(image)
        return image
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
    }
}
