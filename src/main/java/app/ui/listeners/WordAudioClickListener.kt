/*
 * Plays the pronunciation of a tapped word. Any word already marked as playing is cleared from the
 * search controller, then the new word's audio URL is played, and the word becomes the
 * controller's playing word with the state set to UWL_WORDS.
 */
package app.ui.listeners

import android.view.View
import jp.telnovik.smpapp.ejje.model.WordListResponse
import jp.telnovik.smpapp.ejje.ui.GroupWordListFragment
import jp.telnovik.smpapp.ejje.viewmodel.dictionary.SearchController

class WordAudioClickListener(private val fragment: GroupWordListFragment): Function2<View, WordListResponse.Word?, Unit> {
    override fun invoke(view: View, word: WordListResponse.Word?) {
        val model = fragment.dictionaryViewModel
        val controller = model.searchController
        val context = view.context
        // If already playing audio, we should stop doing so.
        controller.playingWord?.let { playingWord ->
            if (playingWord.isPlayingAudio) {
                playingWord.isPlayingAudio = false
            }
            controller.playingWord = null
        }
        word?.audioUrl()?.let { audioUrl ->
            controller.play(context, audioUrl)
            word.isPlayingAudio = true
            controller.playingWord = word
            controller.state.value = SearchController.Mode.UWL_WORDS
        }
        // This runs even when the word is null or has no audio URL.
        fragment.audioPlayer.startSpeaking(view)
    }
}
