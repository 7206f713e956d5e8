/*
 * Handles a tap on a sentence's speaker button. It first stops the sentence that SearchController
 * marks as current, then builds an audio URL from this sentence's text. When a URL results, it
 * plays it and makes this sentence current in DIC_SENTENCE mode; audioPlayer.startSpeaking runs
 * afterwards in every case.
 */
package app.ui.listeners

import android.view.View
import jp.telnovik.smpapp.ejje.ui.SentenceTabFragment
import jp.telnovik.smpapp.ejje.viewmodel.dictionary.DictionarySentence
import jp.telnovik.smpapp.ejje.viewmodel.dictionary.SearchController
import speaker.AnalyticsLogger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale

class AudioPlayClickListener(
    val fragment: SentenceTabFragment,
    val sentence: DictionarySentence.ApiSentence
) : View.OnClickListener {

    override fun onClick(v: View) {
        AnalyticsLogger.logButtonPressed(v.context, "dictionary.sentence.speaker")
        val viewModel = fragment.viewModel

        // The previous sentence is unflagged before a new one is set, so two rows do not both show
        // as playing.
        val existing = viewModel.searchController.currentSentence
        if (existing != null) {
            if (existing.isPlayingAudio) {
                existing.isPlayingAudio = false
            }
            viewModel.searchController.currentSentence = null
        }

        val model = sentence
        val url: String? = if (!model.audioExists) {
            null
        } else {
            // The file name is the MD5 of the UTF-8 English text: 16 bytes, each written as two
            // hex digits, so a byte of -1 becomes ff and the name has 32 characters.
            val bytes = model.sentencesEn.toByteArray(Charsets.UTF_8)
            val hex = try {
                val digest = MessageDigest.getInstance("MD5").digest(bytes)
                digest.joinToString("") { "%02x".format(it) }
            } catch (e: NoSuchAlgorithmException) {
                null
            }
            hex?.lowercase(Locale.ROOT)?.let { "https://cdn.dict.example/e8/audio/$it.mp3?groupId=${model.groupId}" }
        }

        // If the sentence has no audio or no MD5 provider is available, url is null and nothing is
        // played or marked.
        url?.let {
            viewModel.searchController.play(v.context, it)
            model.isPlayingAudio = true
            viewModel.searchController.currentSentence = model
            viewModel.searchController.state.value = SearchController.Mode.DIC_SENTENCE
        }
        fragment.audioPlayer.startSpeaking(v)
    }
}
