package modscreen

import android.content.Context
import androidx.navigation.NavController
import app.feed.Article

/**
 * Screen contract for one mod and its install steps.
 */
interface ModView {
    fun showMessage(message: String)
    fun showInstallButton()
    fun showUnpackButton()
    /**
     * A percentage from 0 to 100, sent on the main thread after each chunk when the length is
     * known.
     */
    fun showProgress(progress: Int)
    fun showLaunchButton()
    fun showArticle(article: Article)
    fun getViewContext(): Context
    fun getNavController(): NavController
}
