/*
 * Screen and state view contract that receives either mods or an error message.
 */
package app.mod

import app.feed.Article

interface ModListener : contract.ScreenView, contract.StateView {
    fun showError(message: String)
    fun showMods(mods: List<Article>)
}
