/*
 * Checks three things on a CachedListView that has an adapter. Its host and link share one store,
 * setEntry stores the entry and invalidates the view, and a data-set change clears the entry.
 */
package app.adapter

import android.widget.ArrayAdapter
import app.entry.CacheEntry
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CachedListViewTest {
    @Test
    fun hostKeepsTheEntryUntilTheAdapterDataChanges() {
        val context = RuntimeEnvironment.getApplication()
        val view = CachedListView(context)
        val adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, mutableListOf("a"))
        view.adapter = adapter
        assertSame(view.host.store, view.host.link.store)

        val entry = CacheEntry()
        // Cleared first so that wasInvalidated reflects only the setEntry call below.
        shadowOf(view).clearWasInvalidated()
        view.host.setEntry(entry)
        assertSame(entry, view.host.state.entryHolder.entry)
        assertTrue(shadowOf(view).wasInvalidated())

        // Reaches the observer registered in setAdapter, which calls onDataChanged.
        adapter.notifyDataSetChanged()
        assertNull(view.host.state.entryHolder.entry)
    }
}
