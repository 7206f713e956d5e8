/*
 * Speaker callback that starts a word's audio only when the word is not already playing, then
 * animates the speaker.
 */
package id

import android.view.View
import jp.telnovik.smpapp.ejje.model.DictionaryWord
import jp.telnovik.smpapp.ejje.ui.DictionaryWordListFragment
import jp.telnovik.smpapp.ejje.viewmodel.dictionary.SearchController

/**
 * The speaker of the meaning header: plays the word's pronunciation, or only animates the speaker
 * while the word already plays.
 */
class AudioPlayWithViewCallback(private val fragment: DictionaryWordListFragment) : (View, DictionaryWord?) -> Unit {
    override fun invoke(view: View, word: DictionaryWord?) {
        word ?: return
        if (!word.isPlayingAudio) {
            // Without an audio source nothing plays and the speaker does not animate.
            val url = word.explanation?.audioSource ?: return
            val controller = fragment.viewModel.searchController
            // Stopping first keeps one sound at a time; currentWord and DIC_MEANING then tell the
            // controller's observers which word plays.
            controller.stop()
            controller.play(view.context, url)
            word.isPlayingAudio = true
            controller.currentWord = word
            controller.state.value = SearchController.Mode.DIC_MEANING
        }
        fragment.audioPlayer.startSpeaking(view)
    }
}
