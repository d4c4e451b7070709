package app.util

/**
 * Appends all pairs provided by the iterable object to the given [destination] MutableMap.
 */
public fun <K, V, M : MutableMap<in K, in V>> Iterable<Pair<K, V>>.putAllTo(destination: M): M {
    for ((key, value) in this) {
        // A later pair with the same key overwrites the earlier value.
        destination.put(key, value)
    }
    return destination
}
