/*
 * Forwards a tapped link's URL to the owning DictionaryWordAdapter's urlClickCallback, ignoring
 * the view and the callback's result.
 */
package app.adapter

import android.view.View

internal class UrlClickHandler(private val owner: DictionaryWordAdapter) : (View, String) -> Unit {
    override fun invoke(v: View, url: String) { owner.urlClickCallback?.invoke(url) }
}
