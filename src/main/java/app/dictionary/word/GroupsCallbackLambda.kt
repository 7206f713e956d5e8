/*
 * Kind 0 only casts its target and argument. Any other kind copies a fetched group list into a
 * group selection fragment's adapter, choosing the notification from the old and new list sizes.
 */
package app.dictionary.word

import app.dictionary.ApiError
import jp.telnovik.smpapp.ejje.model.Groups
import jp.telnovik.smpapp.ejje.ui.GroupSelectionFragment
import jp.telnovik.smpapp.ejje.viewmodel.dictionary.DictionarySentence

/**
 * kind の値によって 2 種類の処理を切り替えるコールバック。
 */
class GroupsCallbackLambda(
    val target: Any,
    val kind: Int,
) : Function1<Any?, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                // 追加読み込みのエラーは無視する
                target as DictionarySentence.SentenceState
                arg as ApiError
            }
            else -> {
                val fragment = target as GroupSelectionFragment
                val groups = arg as Groups?
                val groupList = groups?.groups
                // A null Groups, or a null list inside it, leaves the adapter untouched.
                if (groupList != null) {
                    val adapter = fragment.adapter
                    val groups = adapter.groups
                    // Example: an empty adapter receiving 5 groups gets an insert of positions 0
                    // to 4, 5 old and 3 new groups get a full data change, and 5 old and 5 new
                    // groups get a change of positions 0 to 4.
                    if (groups.size == 0) {
                        groups.addAll(groupList)
                        adapter.notifyItemRangeInserted(0, groupList.size)
                    } else if (groups.size != groupList.size) {
                        groups.clear()
                        groups.addAll(groupList)
                        adapter.notifyDataSetChanged()
                    } else {
                        groups.clear()
                        groups.addAll(groupList)
                        adapter.notifyItemRangeChanged(0, groupList.size)
                    }
                }
            }
        }
    }
}
