package modscreen

import androidx.lifecycle.Observer
import com.zalvotro.mabeef.ui.screen.mod.ModFragment
import progressbar.ModRegistry

/**
 * Starts the download of the file chosen in the files dialog once its result arrives.
 */
class DownloadObserver(private val fragment: ModFragment) : Observer<Any> {
    override fun onChanged(value: Any?) {
        // The link is read once, so the null check and the download use the same link.
        val link = ModRegistry.modSettings
        // Only a true result with a chosen link starts a download; false, null or any other value
        // does nothing.
        if (value == true && link != null) {
            fragment.presenter.download(link)
        }
    }
}
