/*
 * Kind 0 forwards an ApiError to a DictionarySentence's fail. Any other kind reacts to a change in
 * authentication state on the main activity.
 */
package app.dictionary.word

import app.dictionary.ApiError
import jp.telnovik.smpapp.ejje.viewmodel.dictionary.DictionarySentence
import jp.telnovik.smpapp.ejje.ui.MainActivity
import accounts2.AccountsViewModel.AuthState
import speaker.AnalyticsLogger

/**
 * kind の値によって 2 種類の処理を切り替えるコールバック。
 */
class SentenceCallbackLambda(
    val target: Any,
    val kind: Int,
) : Function1<Any?, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                val sentence = target as DictionarySentence
                val error = arg as ApiError
                sentence.fail(error)
            }
            else -> {
                val activity = target as MainActivity
                val state = arg as AuthState?
                val defaultTabNone = MainActivity.DEFAULT_TAB_NONE
                // Only DONE acts, and null or any other state is ignored. After the account
                // reloads, an interrupted add refreshes the loader's pending request; otherwise
                // groups are fetched. The login is logged in both cases.
                if (state == AuthState.DONE) {
                    activity.accountViewModel.reload()
                    val viewModel = activity.lemmaViewModel
                    if (viewModel.wasAdding) {
                        // The flag is cleared before the refresh, so a later DONE fetches groups
                        // instead of refreshing the request again.
                        viewModel.wasAdding = false
                        // ステートのリフレッシュ: the add request the guest was asked to sign in for
                        viewModel.loader.request?.refresh(activity)
                    } else viewModel.events.fetchGroups(activity)
                    AnalyticsLogger.logButtonPressed(activity, "dictionary.setting.login")
                }
            }
        }
    }
}
