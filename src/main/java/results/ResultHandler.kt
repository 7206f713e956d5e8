/*
 * An (Any?) -> Unit callback that first stores the explanations on the fragment, then asks the
 * fragment to select the entries matching description.
 */
package results

import jp.telnovik.smpapp.ejje.model.ApiResponse
import jp.telnovik.smpapp.ejje.model.ExplanationResponse
import jp.telnovik.smpapp.ejje.ui.WordListEditDescriptionFragment

/**
 * Receives the explanations of the word (kind 1) and shows those of the checked dictionary,
 * marking the ones equal to the current description.
 */
class ResultHandler(
    val kind: Int,
    val fragment: WordListEditDescriptionFragment,
    val description: String?
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(result: Any?) {
        // The result must be an ApiResponse, or the cast throws; its value may be null, which
        // leaves explanations null.
        fragment.explanations = (result as ApiResponse<*>).value as List<ExplanationResponse>?
        fragment.selectMatchingElements(description)
    }
}
