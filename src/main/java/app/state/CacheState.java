/*
 * Mutable pair of a page store and a holder for the current cache entry.
 */
package app.state;

import app.entry.CacheEntry;
import app.store.PageStore;

public class CacheState {
    public PageStore store;
    public final EntryHolder entryHolder = new EntryHolder();

    public static class EntryHolder {
        public CacheEntry entry;
    }
}
