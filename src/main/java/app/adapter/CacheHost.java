package app.adapter;

import app.cache.CacheBinding.CacheBindable;
import app.entry.CacheEntry;
import app.link.AdapterLink;
import app.state.CacheState;
import app.store.PageStore;

public class CacheHost implements CacheBindable {
    public CacheState state;
    public AdapterLink link;
    public InvalidationTarget target;

    /**
     * Any non-null view passed here must be a CachedListView, or setEntry throws
     * ClassCastException when it casts the target.
     */
    public CacheHost(InvalidationTarget view) {
        target = view;
        state = new CacheState();
        if (state.store == null) {
            state.store = new PageStore();
        }
        // The link shares the store made above. getStore only replaces a null store, so the two
        // stay the same instance.
        link = new AdapterLink(state.store, this);
    }

    @Override
    public PageStore getStore() {
        // The store is created on first access if it is still missing.
        if (state.store == null) {
            state.store = new PageStore();
        }
        return state.store;
    }

    @Override
    public void setEntry(CacheEntry entry) {
        // The entry is set before invalidating, so the redraw reads the new entry. With a null
        // target the entry is still set, with no redraw.
        state.entryHolder.entry = entry;
        if (target != null) {
            // The target is always the list view that owns this host.
            ((CachedListView) target).invalidate();
        }
    }

    public interface InvalidationTarget {
    }

}
