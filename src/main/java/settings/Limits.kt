/*
 * Holds three fixed integer ranges, each inclusive at both ends, shared as read-only values.
 */
package settings

object Limits {
    val RANGE_MEDIUM = IntRange(5, 40)
    val RANGE_SMALL = IntRange(0, 30)
    val RANGE_LARGE = IntRange(10000, 2000000)
}
