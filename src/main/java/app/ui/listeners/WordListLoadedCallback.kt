/*
 * Applies a loaded word list to the group word list fragment. The group name comes from the group
 * whose groupIdStr matches the fragment's, and the adapter receives the words, or an empty list
 * when none came back.
 */
package app.ui.listeners

import jp.telnovik.smpapp.ejje.model.WordListResponse
import jp.telnovik.smpapp.ejje.ui.GroupWordListFragment

class WordListLoadedCallback(private val fragment: GroupWordListFragment, private val seqId: Long): Function1<Any?, Unit> {
    override fun invoke(result: Any?) {
        val wordList = result as WordListResponse?
        val words = wordList?.wordList
        // Listのタイトル名を取得
        val groups = wordList?.groups
        fragment.run {
            groups?.filter { group ->
                group.groupIdStr == this.groupIdStr
            }?.apply {
                map {
                    groupName = it.groupName
                }
            }
            adapter?.apply {
                if(words == null) {
                    this.words = ArrayList()
                } else {
                    this.words = words
                    var index = 0
                    for(word in words) {
                        ++index
                        // Scrolling and selection mode happen at the first word whose seqId
                        // matches; once selectionMode is true, later matches, including those in
                        // later loads, do nothing.
                        if(word.seqId == seqId && !selectionMode) {
                            (binding.list.layoutManager)?.scrollToPosition(index)
                            selectionMode = true
                        }
                    }
                }
                notifyDataSetChanged()
            }
        }
    }
}
