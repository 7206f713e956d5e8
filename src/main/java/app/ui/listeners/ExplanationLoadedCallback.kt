/*
 * Handles an explanation element chosen in the word list description editor: its description is
 * stored on the fragment, then sent to the server as the saved meaning for the word. The save runs
 * on the IO scheduler, its result is mapped and discarded, and only errors reach ErrorLogger.
 */
package app.ui.listeners

import credentials.ApiCredentials
import io.reactivex.schedulers.Schedulers
import app.wordlist.ErrorLogger
import jp.telnovik.smpapp.ejje.api.UwlStandardMapper
import jp.telnovik.smpapp.ejje.api.ApiClientFactory
import jp.telnovik.smpapp.ejje.model.ExplanationResponse
import jp.telnovik.smpapp.ejje.ui.WordListEditDescriptionFragment

class ExplanationLoadedCallback(private val fragment: WordListEditDescriptionFragment, private val source: String):
    Function1<ExplanationResponse.Element, Unit> {

    override fun invoke(element: ExplanationResponse.Element) {
        val str = element.description
        fragment.selectedDescription = str

        // Bundle.getLong yields 0 for a missing key, so this step only needs the arguments bundle
        // itself; groupIdStr and an attached activity must also be present, otherwise only the
        // local selection changes.
        fragment.arguments?.getLong("seqId")?.let { seqId ->
            fragment.arguments?.getString("groupIdStr")?.let { groupIdStr ->
                val description = element.description
                fragment.activity?.let { activity ->
                    val auth = ApiCredentials()
                    ApiClientFactory(activity).getApi()
                        .saveMeaning(
                            auth.pid,
                            auth.ppw,
                            seqId.toString(),
                            groupIdStr,
                            source,
                            description
                        )
                        .map(UwlStandardMapper())
                        .subscribeOn(Schedulers.io())
                        .ignoreElements()
                        .subscribe({}, ErrorLogger()::invoke)
                }
            }
        }
    }
}
