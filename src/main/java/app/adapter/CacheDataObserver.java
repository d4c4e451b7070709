/*
 * Relays each adapter data-change notification to the owning CachedListView by calling its
 * onDataChanged method.
 */
package app.adapter;

import android.database.DataSetObserver;

public class CacheDataObserver extends DataSetObserver {
    public final CachedListView owner;

    public CacheDataObserver(CachedListView view) {
        this.owner = view;
    }

    @Override
    public void onChanged() {
        owner.onDataChanged();
    }
}
