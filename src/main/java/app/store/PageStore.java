package app.store;

/**
 * The store that a list view's cache host and its adapter link share.
 */
public class PageStore {
}
