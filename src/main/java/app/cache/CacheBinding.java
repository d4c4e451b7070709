package app.cache;

import app.entry.CacheEntry;
import app.store.PageStore;

/**
 * Holds no state; it only groups the CacheBindable interface.
 */
public class CacheBinding {

    /**
     * A holder of a page store and of the current cache entry.
     */
    public interface CacheBindable {
        PageStore getStore();

        void setEntry(CacheEntry entry);
    }
}
