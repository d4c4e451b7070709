package app.feed

// The leading id is accepted by the constructor but not kept.
class Article(
    id: Int,
    val title: String,
    val description: String,
    val imageUrl: String,
    val links: List<Link>?,
    val downloads: Int,
    val likes: Int,
    val dislikes: Int
)
