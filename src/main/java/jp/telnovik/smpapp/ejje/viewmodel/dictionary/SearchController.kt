/*
 * Keeps at most one MediaPlayer: play releases any earlier one first, and stop releases it and
 * clears the playing flag on the current word, sentence and list word. Callers set currentWord,
 * currentSentence, playingWord and state themselves, since play touches none of them. Load errors
 * reach the view model, as offlineError from the player or through showAudioError when setup
 * throws.
 */
package jp.telnovik.smpapp.ejje.viewmodel.dictionary

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import jp.telnovik.smpapp.ejje.model.DictionaryWord
import jp.telnovik.smpapp.ejje.model.WordListResponse

/**
 * Plays pronunciation audio for the dictionary and the word list; one sound at a time.
 */
class SearchController(private val viewModel: DictionaryViewModel) {

    /** The screen whose item plays now. */
    enum class Mode { DIC_MEANING, DIC_SENTENCE, UWL_WORDS }

    val state = MutableLiveData<Mode?>()

    var currentWord: DictionaryWord? = null

    var currentSentence: DictionarySentence.ApiSentence? = null

    var playingWord: WordListResponse.Word? = null

    private var player: MediaPlayer? = null

    fun play(context: Context, url: String) {
        player?.release()
        player = MediaPlayer().also {
            // prepareAsync returns at once; the sound starts only when preparation finishes.
            it.setOnPreparedListener { player -> player.start() }
            it.setOnCompletionListener { stop() }
            // A sound that fails while it loads (e.g. offline) reports to the activity.
            it.setOnErrorListener { _, what, _ ->
                stop()
                viewModel.offlineError.value = DictionaryViewModel.ApiState(what)
                // Returning true marks the error as handled, so the completion listener does not
                // also fire.
                true
            }
            try {
                it.setDataSource(context, Uri.parse(url))
                it.prepareAsync()
            } catch (e: Exception) {
                // A throwing setDataSource or prepareAsync (such as a malformed url) ends playback
                // at once and reports through showAudioError rather than offlineError.
                stop()
                viewModel.showAudioError()
            }
        }
    }

    /** Ends the sound and marks nothing as playing. */
    fun stop() {
        player?.release()
        player = null
        currentWord?.isPlayingAudio = false
        currentSentence?.isPlayingAudio = false
        playingWord?.isPlayingAudio = false
        state.value = null
    }
}
