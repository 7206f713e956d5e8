/*
 * Records the sentence picked on a WordListSentenceFragment and saves it to the server. The
 * sentence's two texts and group name are stored on the fragment first. Then saveSentence is sent
 * on an io thread with ApiCredentials, the seqId and groupIdStr arguments, and the groupId from
 * construction.
 */
package app.ui.listeners

import credentials.ApiCredentials
import io.reactivex.schedulers.Schedulers
import jp.telnovik.smpapp.ejje.api.ApiClientFactory
import jp.telnovik.smpapp.ejje.api.NullToEmptyMapper
import jp.telnovik.smpapp.ejje.api.StringListMapper
import jp.telnovik.smpapp.ejje.model.SentenceListResult
import jp.telnovik.smpapp.ejje.ui.WordListSentenceFragment

class SentenceSelectedCallback(
    private val fragment: WordListSentenceFragment,
    private val groupId: String
) : Function1<SentenceListResult.Sentence, Unit> {

    override fun invoke(sentence: SentenceListResult.Sentence) {
        fragment.firstSentence = sentence.firstSentence
        fragment.secondSentence = sentence.secondSentence
        fragment.groupName = sentence.groupName

        // A missing arguments bundle, a missing groupIdStr or a detached activity ends the method
        // after the fields are set, and nothing is sent. A missing seqId reads as 0 through
        // getLong.
        val seqId = fragment.arguments?.getLong("seqId") ?: return
        val groupIdStr = fragment.arguments?.getString("groupIdStr") ?: return
        val firstSentence = sentence.firstSentence
        val secondSentence = sentence.secondSentence
        val groupName = sentence.groupName
        val activity = fragment.activity ?: return
        val auth = ApiCredentials()
        val api = ApiClientFactory(activity).getApi()
        api.saveSentence(
            auth.pid, auth.ppw,
            seqId.toString(), groupIdStr, groupId, firstSentence, secondSentence, groupName
        )
            .map(NullToEmptyMapper())
            .subscribeOn(Schedulers.io())
            .singleOrError()
            .subscribe({}, StringListMapper(1)::invoke)
    }
}
