/*
 * Chooses one of three callbacks by kind, casting the target and argument to that kind's types.
 * Kind 0 appends a further page of example sentences to a DictionarySentence. Kind 1 hides the
 * bottom navigation while play is true and shows it otherwise. Any other kind moves the selection
 * in a group selection list.
 */
package app.dictionary.word

import android.view.View
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import jp.telnovik.smpapp.ejje.ui.GroupSelectionFragment
import jp.telnovik.smpapp.ejje.ui.MainActivity
import jp.telnovik.smpapp.ejje.viewmodel.dictionary.DictionarySentence
import app.dictionary.ApiError

/**
 * kind の値によって 3 種類の処理を切り替えるコールバック。
 */
class SentenceAppendLambda(
    val target: Any,
    val kind: Int,
) : Function1<Any?, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                val sentenceState = target as DictionarySentence.SentenceState
                val body = arg as String
                val sentence = sentenceState.owner
                try {
                    val items = Gson().fromJson(body, DictionarySentence.ApiSentences::class.java)
                    val pairList = items.elementList
                    // New pairs are added after the earlier pages instead of replacing them, and
                    // mergedItems is reset after the list grows.
                    sentence.sentenceList.items.addAll(pairList)
                    sentence.mergedItems.reset()
                    sentence.job = null
                    // The state's current page is posted to signal the load, and the tab status is
                    // not touched.
                    sentenceState.pageLive.postValue(sentenceState.page)
                } catch (e: JsonSyntaxException) {
                    // 追加読み込みの失敗は通知しない
                    val error = ApiError.NO_RESULTS
                } catch (e: Exception) {
                    val error = ApiError.NO_RESULTS
                }
            }
            1 -> {
                val activity = target as MainActivity
                val play = arg as Boolean
                activity.binding.bottomNavigation.visibility = if (play) View.GONE else View.VISIBLE
            }
            else -> {
                val fragment = target as GroupSelectionFragment
                val selectedId = arg as String?
                val adapter1 = fragment.adapter
                val previousGroupId = adapter1.selectedGroupId
                adapter1.selectedGroupId = selectedId
                // Only rows whose id equals the previous or the new selection are notified.
                // Selecting null clears the previous row only, and if the two ids are equal that
                // one row is notified once.
                for ((index, group) in adapter1.groups.withIndex()) {
                    if (group.groupIdStr == previousGroupId || group.groupIdStr == selectedId) {
                        adapter1.notifyItemChanged(index)
                    }
                }
            }
        }
    }
}
