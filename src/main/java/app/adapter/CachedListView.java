package app.adapter;

import android.content.Context;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that keeps a cache entry in its CacheHost and drops it whenever its adapter's data
 * changes.
 */
public class CachedListView extends ListView implements CacheHost.InvalidationTarget {
    /**
     * The host is built with this view as its invalidation target, so the host can reach back to
     * this view.
     */
    public final CacheHost host = new CacheHost(this);

    public CachedListView(Context context) {
        super(context);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // A null adapter registers no observer.
        if (adapter != null) {
            // Any data change on this adapter reaches onDataChanged and drops the host's entry.
            adapter.registerDataSetObserver(new CacheDataObserver(this));
        }
    }

    /**
     * Passing null to setEntry is the whole invalidation; the test expects the entry to be null
     * after notifyDataSetChanged.
     */
    public void onDataChanged() {
        host.setEntry(null);
    }
}
