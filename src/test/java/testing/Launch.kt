package testing

import android.view.View
import android.widget.TextView
import com.zalvotro.mabeef.ui.screen.main.MainFragment
import minerguchi.one.block.skyblock.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start command of the README: runs the app with the stand-in content server up and prints
 * what the mod list shows, one line a mod. It checks nothing; the tests do.
 */
@RunWith(RobolectricTestRunner::class)
class Launch {
    @Test
    fun start() {
        val server = Host.startServer()
        try {
            val activity = Host.launchToList()
            val list = Host.screen<MainFragment>(activity).binding.recyclerViewCatalog
            // Either outcome ends the wait, so a failed load prints its error instead of running
            // into the timeout.
            Host.waitUntil { list.visibility == View.VISIBLE || Host.snackbarText(activity) != null }
            Host.snackbarText(activity)?.let { println("Error: $it") }
            // Waits until every item has a view; no adapter means there is nothing to print.
            Host.waitUntil { list.adapter == null || list.childCount == list.adapter!!.itemCount }
            for (i in 0 until list.childCount) {
                val item = list.getChildAt(i)
                val text = { id: Int -> item.findViewById<TextView>(id).text }
                println("${text(R.id.textViewModItemTitle)} | downloads ${text(R.id.textViewModItemDownloads)}" +
                    " | rating ${text(R.id.textViewModItemRating)}")
            }
        } finally {
            // A delay of 0 frees the port at once for the next run.
            server.stop(0)
        }
    }
}
