/*
 * Runs the catalog presenter against a local content server rooted at an empty temp folder. A
 * missing catalog must show an error that mentions 404, and a truncated JSON file must also show
 * an error.
 */
package catalog

import app.feed.Article
import app.mod.ModListener
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.ContentServer
import testing.Host
import java.io.File
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class ModPresenterTest {
    private class Screen : ModListener {
        var error: String? = null
        override fun showError(message: String) { error = message }
        /**
         * Throws so that any list that loads fails the test.
         */
        override fun showMods(mods: List<Article>) = throw AssertionError("no mods expected")
        override fun provideContext() = RuntimeEnvironment.getApplication()
        override fun provideNavController() = throw UnsupportedOperationException()
    }

    @Test
    fun anErrorStatusOrABadCatalogShowsAnError() {
        val root = Files.createTempDirectory("catalog").toFile()
        val screen = Screen()
        val url = screen.provideContext().getString(minerguchi.one.block.skyblock.R.string.catalog_url)
        val server = ContentServer.start(url, root)
        try {
            ModPresenter(screen).getMods()
            Host.waitUntil { screen.error != null }
            assertTrue(screen.error!!, screen.error!!.contains("404"))

            // The JSON is cut off, so Gson throws while parsing it.
            File(root, "catalog.json").writeText("[{\"title\": ")
            // Reset so that the wait below sees only the second run's error.
            screen.error = null
            ModPresenter(screen).getMods()
            Host.waitUntil { screen.error != null }
        } finally {
            server.stop(0)
        }
    }
}
