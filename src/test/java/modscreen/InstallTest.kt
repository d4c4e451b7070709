/*
 * Runs the whole install flow against the sample server. Install opens the files dialog, and
 * choosing a file downloads it while the percent label moves. Unpack extracts it beside the
 * download, and launch reports a missing game until a launcher activity for its package is
 * registered. A second test checks that a failed download and a download that is no zip each show
 * a message and leave the button on its stage.
 */
package modscreen

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks
import app.feed.Link
import com.sun.net.httpserver.HttpServer
import com.zalvotro.mabeef.ui.MainActivity
import com.zalvotro.mabeef.ui.screen.files.FilesDialog
import com.zalvotro.mabeef.ui.screen.main.MainFragment
import com.zalvotro.mabeef.ui.screen.mod.ModFragment
import minerguchi.one.block.skyblock.R
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import progressbar.ModRegistry
import testing.Host
import java.io.File
import java.util.zip.ZipFile

@RunWith(RobolectricTestRunner::class)
class InstallTest {
    private lateinit var server: HttpServer

    @Before
    fun startServer() {
        server = Host.startServer()
    }

    @After
    fun stopServer() {
        server.stop(0)
    }

    private fun openMod(activity: MainActivity, position: Int): ModFragment {
        val list = Host.screen<MainFragment>(activity).binding.recyclerViewCatalog
        // Rows exist only once the catalog has loaded all three sample mods.
        Host.waitUntil { list.childCount == 3 }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        return Host.screen(activity)
    }

    @Test
    fun installDownloadsTheChosenFileUnpacksItAndLaunchesTheGame() {
        val activity = Host.launchToList()
        openMod(activity, 0).binding.textViewModInstall.performClick()
        // The files dialog is a navigation destination, so it lives in the nav host's child
        // manager.
        Host.waitUntil { Host.navHost(activity).childFragmentManager.fragments.any { it is FilesDialog && it.isResumed } }
        val dialog = Host.navHost(activity).childFragmentManager.fragments.filterIsInstance<FilesDialog>().single()
        val files = dialog.binding.recyclerViewFiles
        Host.waitUntil { files.childCount == 2 }
        assertEquals(listOf("Sky Island Lite", "Sky Island Full"), (0..1).map { (files.getChildAt(it) as TextView).text.toString() })
        val percents = mutableSetOf<String>()
        // Registered before the tap, because the mod screen's view may be recreated when the
        // dialog closes; each new view gets its own watcher.
        Host.navHost(activity).childFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, state: Bundle?) {
                if (f is ModFragment) f.binding.textViewProgressStatus.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit
                    override fun afterTextChanged(text: Editable) {
                        // Only labels shown alongside the progress bar count, so text left over
                        // from other stages is ignored.
                        if (f.binding.progressBarMod.isShown) percents += text.toString()
                    }
                })
            }
        }, false)
        files.getChildAt(1).performClick()

        // The binding is re-read inside the wait for the same reason, since an old binding may
        // belong to a discarded view.
        var binding = Host.screen<ModFragment>(activity).binding
        Host.waitUntil {
            binding = Host.screen<ModFragment>(activity).binding
            binding.textViewModInstall.text == activity.getString(R.string.unpack)
        }
        // More than two distinct labels, including 100%, show that progress was reported during
        // the download and not only at its end.
        assertTrue("percent label moved: $percents", percents.size > 2 && "100%" in percents)
        val served = File("stubs/content/sky_island_full.zip")
        val saved = File(activity.filesDir, served.name)
        // The saved name is the URL's last segment, so the stub's own file name locates it in
        // filesDir.
        assertArrayEquals(served.readBytes(), saved.readBytes())

        binding.textViewModInstall.performClick()
        // Unpack runs on the main thread, so the label is already updated without waiting.
        assertEquals(activity.getString(R.string.launch), binding.textViewModInstall.text)
        ZipFile(served).use { zip ->
            for (entry in zip.entries()) {
                // sky_island_full.zip unpacks under filesDir/sky_island_full/, one file per entry.
                val unpacked = File(activity.filesDir, "sky_island_full/" + entry.name)
                assertArrayEquals(zip.getInputStream(entry).readBytes(), unpacked.readBytes())
            }
        }

        // The game is a host; here a package registered with the package manager stands for it.
        val game = activity.getString(R.string.game_package)
        val component = ComponentName(game, "$game.MainActivity")
        binding.textViewModInstall.performClick()
        Host.waitUntil { Host.snackbarText(activity) == activity.getString(R.string.game_not_installed) }
        // Registering an activity with a MAIN/LAUNCHER filter is what lets
        // getLaunchIntentForPackage find the game.
        shadowOf(activity.packageManager).addActivityIfNotPresent(component)
        shadowOf(activity.packageManager).addIntentFilterForActivity(component,
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        binding.textViewModInstall.performClick()
        assertEquals(game, shadowOf(activity).nextStartedActivity.component?.packageName)
    }

    @Test
    fun failedStepsShowTheirMessage() {
        val activity = Host.launchToList()
        val mod = openMod(activity, 1)
        val url = ModRegistry.mods[1].links!![0].url
        // The URL uses the same server folder as a real link but an absent file name, so the
        // server answers 404.
        mod.presenter.download(Link("missing", url.replaceAfterLast('/', "missing.zip")))
        Host.waitUntil { Host.snackbarText(activity)?.contains("404") == true }
        // A failed download puts the button back to install.
        assertEquals(activity.getString(R.string.install), mod.binding.textViewModInstall.text)

        // A file that is no zip archive downloads, but can't be unpacked.
        mod.presenter.download(Link("picture", url.replaceAfterLast('/', "ore_generator.png")))
        Host.waitUntil { mod.binding.textViewModInstall.text == activity.getString(R.string.unpack) }
        mod.binding.textViewModInstall.performClick()
        // Waits for a new message without 404, the unpack failure replacing the earlier one.
        Host.waitUntil { Host.snackbarText(activity)?.contains("404") == false }
        // The failed unpack leaves the button offering unpack again.
        assertEquals(activity.getString(R.string.unpack), mod.binding.textViewModInstall.text)

    }
}
