/*
 * On a tap, hands the word at the bound adapter position, minus one for the header row, to
 * WordListAdapter's wordClickCallback, then logs the button press.
 */
package app.adapter

import android.view.View
import jp.telnovik.smpapp.ejje.model.WordListResponse
import speaker.AnalyticsLogger

internal class WordClickListener(
    private val adapter: WordListAdapter,
    private val words: ArrayList<WordListResponse.Word>,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.wordClickCallback?.invoke(words[position - 1])
        AnalyticsLogger.logButtonPressed(v.context, "dictionary.uwl.midashigo")
    }
}
