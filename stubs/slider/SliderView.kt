/*
 * Stand-in for the picture slider library, which is not served here: a ViewPager that pages
 * through the pictures of the adapter set as sliderAdapter.
 */
package slider

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

class SliderView(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {
    var sliderAdapter: PagerAdapter?
        get() = adapter
        set(value) {
            adapter = value
        }
}
