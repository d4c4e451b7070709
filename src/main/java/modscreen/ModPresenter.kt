/*
 * Drives the install button through stages kept in downloaded and unpacked. With neither set, a
 * tap opens the files dialog, and the file chosen there leads to download. A finished download
 * makes the next tap unpack, and a finished unpack makes it launch. Downloads run on the IO
 * dispatcher and report progress and outcome on Main, while unpacking runs on the calling thread.
 */
package modscreen

import android.view.View
import app.feed.Link
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import minerguchi.one.block.skyblock.R
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.zip.ZipFile

/**
 * Install steps of the mod screen: choose a file, download it, unpack it, launch the game.
 */
class ModPresenter(val view: ModView) {

    private var job: Job? = null
    private var downloaded: File? = null
    private var unpacked = false

    fun downloadButtonClicked(button: View) {
        // The latest stage is checked first, so once the archive is unpacked a tap always
        // launches, even though downloaded is also set.
        when {
            unpacked -> launch()
            downloaded != null -> unpack()
            else -> view.getNavController().navigate(R.id.action_modFragment_to_filesDialog)
        }
    }

    fun download(link: Link) {
        job?.cancel()
        // The file name is the URL's last path segment, so .../sky_island_full.zip is saved as
        // filesDir/sky_island_full.zip.
        val target = File(view.getViewContext().filesDir, link.url.substringAfterLast('/'))
        job = CoroutineScope(Dispatchers.Main).launch {
            try {
                withContext(Dispatchers.IO) { save(link.url, target) }
                downloaded = target
                view.showUnpackButton()
            } catch (e: CancellationException) {
                // Rethrown so that a cancelled download is neither shown as an error nor resets
                // the button.
                throw e
            } catch (e: Exception) {
                view.showMessage(e.message ?: e.toString())
                view.showInstallButton()
            }
        }
    }

    private suspend fun save(url: String, target: File) {
        val connection = URL(url).openConnection() as HttpURLConnection
        // Each download writes its own part file, so a cancelled one never touches the saved file.
        val part = File.createTempFile(target.name, null, target.parentFile)
        try {
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                throw IOException("HTTP ${connection.responseCode} for $url")
            }
            val length = connection.contentLengthLong
            var done = 0L
            connection.inputStream.use { input ->
                part.outputStream().use { output ->
                    val buffer = ByteArray(1024)
                    while (true) {
                        val read = input.read(buffer)
                        if (read < 0) break
                        output.write(buffer, 0, read)
                        done += read
                        // contentLengthLong is -1 when the server sends no length, and then no
                        // progress is posted. Long arithmetic keeps done*100 from overflowing;
                        // 3072 of 4096 bytes posts 75.
                        if (length > 0) withContext(Dispatchers.Main) { view.showProgress((done * 100 / length).toInt()) }
                    }
                }
            }
            if (!part.renameTo(target)) throw IOException("Can't save $target")
        } finally {
            // After a successful rename the part file no longer exists, so this delete only
            // removes a failed or cancelled part.
            part.delete()
            connection.disconnect()
        }
    }

    private fun unpack() {
        val file = downloaded ?: return
        val folder = File(file.parentFile, file.nameWithoutExtension)
        try {
            ZipFile(file).use { zip ->
                for (entry in zip.entries()) {
                    val out = File(folder, entry.name)
                    if (entry.isDirectory) {
                        out.mkdirs()
                        continue
                    }
                    // Entries may name files whose directory entry is absent or comes later, so
                    // parent folders are created for each file.
                    out.parentFile?.mkdirs()
                    zip.getInputStream(entry).use { input -> out.outputStream().use { input.copyTo(it) } }
                }
            }
            unpacked = true
            view.showLaunchButton()
        } catch (e: IOException) {
            // A file that is not a zip archive arrives here as a ZipException; unpacked stays
            // false, so the button still offers unpack.
            view.showMessage(e.message ?: e.toString())
        }
    }

    private fun launch() {
        val context = view.getViewContext()
        // Null when the game package has no launcher activity on the device.
        val intent = context.packageManager.getLaunchIntentForPackage(context.getString(R.string.game_package))
        if (intent == null) {
            view.showMessage(context.getString(R.string.game_not_installed))
        } else {
            context.startActivity(intent)
        }
    }

    fun destroy() {
        job?.cancel()
    }
}
