package app.util

/**
 * Counts the number of elements in the collection.
 */
internal fun <T> Iterable<T>.count(defaultSize: Int): Int {
    // Throws ClassCastException for an Iterable that is not a Collection; defaultSize is ignored.
    return (this as Collection<*>).size
}
