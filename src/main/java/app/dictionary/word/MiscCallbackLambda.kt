/*
 * Chooses one of four unrelated callbacks by kind, each casting the target and argument to its own
 * types. Kind 0 forwards an error to a dictionary tab's fail. Kind 1 lays out a diagnostic test
 * screen from a login check. Kind 2 shows a long toast for a string resource id. Any other kind
 * adds a word id to a group list fragment's delete list.
 */
package app.dictionary.word

import android.view.View
import android.widget.Toast
import app.dictionary.ApiError
import jp.telnovik.smpapp.ejje.model.LoginCheck
import jp.telnovik.smpapp.ejje.ui.DiagnosticTestFragment
import jp.telnovik.smpapp.ejje.ui.MainActivity
import jp.telnovik.smpapp.ejje.ui.GroupWordListFragment
import jp.telnovik.smpapp.ejje.viewmodel.dictionary.DictionaryTab

/**
 * kind の値によって 4 種類の処理を切り替えるコールバック。
 */
class MiscCallbackLambda(
    val target: Any,
    val kind: Int,
) : Function1<Any?, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?) {
        // kind fixes the types: 0 DictionaryMeaning and ApiError, 1 AccountFragment and nullable
        // LoginCheck, 2 MainActivity and nullable string resource id, otherwise GroupWordListFragment
        // and Long.
        when (kind) {
            0 -> {
                val meaning = target as DictionaryTab<*>
                val error = arg as ApiError
                meaning.fail(error)
            }
            1 -> {
                val fragment = target as DiagnosticTestFragment
                val loginCheck = arg as LoginCheck?
                val sysConfig = DiagnosticTestFragment.sysConfig
                // A null LoginCheck skips this block. A premium user hides the available count,
                // while any other user has checkPremiumAndFetch called and then sees the count.
                if (loginCheck != null) {
                    if (loginCheck.isPremium) fragment.binding.availableCountContainer.visibility = View.GONE
                    else {
                        fragment.checkPremiumAndFetch()
                        fragment.binding.availableCountContainer.visibility = View.VISIBLE
                    }
                }
                // A non-null logged-in check shows the start and graph buttons. A null or
                // logged-out check hides them, sets the binding visibility to VISIBLE and calls
                // checkPremiumAndFetch, so a non-premium logged-out check reaches that call in
                // both blocks.
                if (loginCheck != null && loginCheck.isLogin) {
                    fragment.binding.startButton.visibility = View.VISIBLE
                    fragment.setBindingVisibility(View.GONE)

                    fragment.binding.graphButton.visibility = View.VISIBLE
                } else {
                    fragment.binding.startButton.visibility = View.GONE
                    fragment.setBindingVisibility(View.VISIBLE)
                    fragment.binding.graphButton.visibility = View.GONE
                    fragment.checkPremiumAndFetch()
                }
            }
            2 -> {
                val activity = target as MainActivity
                val defaultTabNone = MainActivity.DEFAULT_TAB_NONE
                val messageId = arg as Int?
                if (messageId != null) {
                    Toast.makeText(activity, activity.getString(messageId), Toast.LENGTH_LONG).show()
                }
            }
            else -> {
                val fragment = target as GroupWordListFragment
                // The argument must be a non-null Long, and a null makes this cast throw.
                val wordId = arg as Long
                fragment.deleteList.add(wordId)
            }
        }
    }
}
