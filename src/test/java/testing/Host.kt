package testing

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.squareup.picasso.PicassoProvider
import com.sun.net.httpserver.HttpServer
import com.zalvotro.mabeef.ui.MainActivity
import minerguchi.one.block.skyblock.R
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.ContentServer
import java.time.Duration

/**
 * Hosts the app in Robolectric as a device would: Picasso's provider, then MainActivity.
 */
object Host {
    fun launch(): MainActivity {
        // Picasso takes its context from this provider, so it is set up before the activity can
        // load any picture.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /** Launches the app and waits through the start screen until the list is shown. */
    fun launchToList(): MainActivity {
        val activity = launch()
        // currentDestination is null until the graph is set, which fails the check rather than
        // throwing.
        waitUntil { navController(activity).currentDestination?.id == R.id.mainFragment }
        return activity
    }

    /** Starts the stand-in content server at the address of the app's setting. */
    fun startServer(): HttpServer =
        ContentServer.start(RuntimeEnvironment.getApplication().getString(R.string.catalog_url))

    /**
     * Throws IllegalStateException once timeoutMillis has passed with the condition still false.
     */
    fun waitUntil(timeoutMillis: Long = 20000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "condition not met in time" }
            // Runs the paused main looper 20 ms ahead, and the sleep gives background threads real
            // time to finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }

    fun navController(activity: MainActivity): NavController = navHost(activity).navController

    /** Waits until a fragment of type T is the resumed screen of the navigation host, and gives it. */
    inline fun <reified T : Fragment> screen(activity: MainActivity): T {
        var fragment: Fragment? = null
        waitUntil {
            fragment = navHost(activity).childFragmentManager.primaryNavigationFragment
            // The var is captured by the lambda, so it cannot be smart-cast and needs !!.
            fragment is T && fragment!!.isResumed
        }
        return fragment as T
    }

    fun snackbarText(activity: MainActivity): String? =
        activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()

    fun navHost(activity: MainActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
}
