package app.link;

import app.cache.CacheBinding.CacheBindable;
import app.store.PageStore;

/**
 * Links a list view's adapter side to its cache host and the store they share.
 */
public class AdapterLink {
    public final PageStore store;
    public final CacheBindable host;

    /**
     * Both references are kept exactly as given; neither is checked for null.
     */
    public AdapterLink(PageStore store, CacheBindable host) {
        this.store = store;
        this.host = host;
    }
}
