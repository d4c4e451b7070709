package progressbar

import app.feed.Article
import app.feed.Link

/**
 * Global storage for the available mods
 */
object ModRegistry {
    var mods: List<Article> = emptyList()

    /**
     * Current active mod
     * Reading it before it is set throws UninitializedPropertyAccessException
     */
    lateinit var currentMod: Article
    var modSettings: Link? = null
    /**
     * Stays false until set elsewhere; check it before reading currentMod.
     */
    var initialized = false

}
