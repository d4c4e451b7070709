/*
 * Fetches the catalog JSON on the IO dispatcher and turns each item into an Article with id 0 and
 * random counts. It stores the list in ModRegistry.mods and then passes it to showMods; any
 * failure goes to showError instead.
 */
package catalog

import app.feed.Article
import app.mod.ModListType
import app.mod.ModListener
import com.google.gson.Gson
import com.zalvotro.mabeef.internet.data.ModModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import minerguchi.one.block.skyblock.R
import progressbar.ModRegistry
import settings.Limits
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Loads the catalog from the content server and hands it to the mod list.
 */
class ModPresenter(val view: ModListener) {

    fun getMods() {
        val url = view.provideContext().getString(R.string.catalog_url)
        CoroutineScope(Dispatchers.Main).launch {
            try {
                // fetch runs off the main thread; the mapping, the registry write and showMods run
                // back on Main after it returns.
                val mods = withContext(Dispatchers.IO) { fetch(url) }.map {
                    // The catalog has no counts, so downloads, likes and dislikes come from the limits.
                    Article(0, it.title, it.description, it.picture, it.files,
                        Limits.RANGE_LARGE.random(), Limits.RANGE_MEDIUM.random(), Limits.RANGE_SMALL.random())
                }
                ModRegistry.mods = mods
                view.showMods(mods)
            } catch (e: Exception) {
                // Covers a non-200 status, a null catalog and Gson parse failures alike; an
                // exception without a message falls back to its toString.
                view.showError(e.message ?: e.toString())
            }
        }
    }

    private fun fetch(url: String): Collection<ModModel> {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                throw IOException("HTTP ${connection.responseCode} for $url")
            }
            // Gson gives null for an empty body, which becomes an IOException like a bad status;
            // disconnect runs in finally on both paths.
            return connection.inputStream.reader().use { Gson().fromJson<Collection<ModModel>?>(it, ModListType().type) }
                ?: throw IOException("Empty catalog at $url")
        } finally {
            connection.disconnect()
        }
    }
}
