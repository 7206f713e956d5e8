/*
 * Handles two kinds of callback for BackNavigationFragment screens. Kind 0 takes a link URL from a
 * DictionaryWordListFragment and, for content links, starts a dictionary search in the parent
 * DictionaryFragment, returning whether it did. Any other kind takes a login check and shows
 * either the folder list or the guest word list inside a WordListFragment.
 */
package app.ui.listeners

import android.os.Bundle
import jp.telnovik.smpapp.ejje.R
import jp.telnovik.smpapp.ejje.model.LoginCheck
import jp.telnovik.smpapp.ejje.ui.DictionaryFragment
import jp.telnovik.smpapp.ejje.ui.DictionaryWordListFragment
import jp.telnovik.smpapp.ejje.ui.FolderListFragment
import jp.telnovik.smpapp.ejje.ui.GuestWordListFragment
import jp.telnovik.smpapp.ejje.ui.WordListFragment
import java.net.URLDecoder

class LoginStateCallback(
    val owner: BackNavigationFragment<*>,
    val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                val url = arg as String
                val f = owner as DictionaryWordListFragment
                if (url.startsWith("https://www.dict.example/content/")) {
                    // The name is the URL-decoded last path segment. For example, a link ending in
                    // /caf%C3%A9 searches café, and a trailing slash gives an empty name.
                    val segments = url.split("/")
                    val last = segments.last()
                    val dicName = URLDecoder.decode(last, "UTF-8")
                    val parent = f.parentFragment
                    if (parent is DictionaryFragment) {
                        val tabDic = DictionaryFragment.tabs
                        parent.performSearch(dicName, true)
                        return java.lang.Boolean.valueOf(true)
                    }
                }
                // False tells the caller the URL was not handled here. This also happens when the
                // parent is not a DictionaryFragment.
                return java.lang.Boolean.valueOf(false)
            }
            else -> {
                val frag = owner as WordListFragment
                val login = arg as LoginCheck?
                val fm = frag.childFragmentManager
                val ft = fm.beginTransaction()
                // A null login check counts as logged out.
                if (login?.isLogin == true) {
                    val folderList = frag.folderFragment ?: FolderListFragment().apply {
                        arguments = Bundle().apply { putInt("REQUEST", 2) }
                    }
                    // An existing fragment is reused and placed only if it is not yet added.
                    // Otherwise the transaction commits with no operations.
                    if (!folderList.isAdded) {
                        ft.replace(R.id.childFragment, folderList, "folderList")
                    }
                    // After either branch, only one of folderFragment and guestFragment is
                    // non-null.
                    frag.guestFragment = null
                    frag.folderFragment = folderList
                } else {
                    val guestList = frag.guestFragment ?: GuestWordListFragment().apply {
                        arguments = Bundle().apply { putInt("REQUEST", 1) }
                    }
                    if (!guestList.isAdded) {
                        ft.replace(R.id.childFragment, guestList, "guest")
                    }
                    frag.guestFragment = guestList
                    frag.folderFragment = null
                }
                // commitAllowingStateLoss lets this run after the state was saved, but the change
                // can be lost when that state is restored.
                ft.commitAllowingStateLoss()
                return Unit
            }
        }
    }
}
