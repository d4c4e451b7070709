/*
 * Holds one titled URL; each Article keeps a nullable list of them.
 */
package app.feed

data class Link(
    val title: String,
    val url: String
)
