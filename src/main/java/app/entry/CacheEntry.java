package app.entry;

/**
 * One cached entry of a list view.
 */
public class CacheEntry {
}
