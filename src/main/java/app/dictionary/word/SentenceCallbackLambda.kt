package app.dictionary.word

import app.dictionary.ApiError
import jp.telnovik.smpapp.ejje.viewmodel.dictionary.DictionarySentence
import jp.telnovik.smpapp.ejje.ui.MainActivity
import accounts2.AuthState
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
                // Only DONE triggers any work. A null or any other state is ignored.
                if (state == AuthState.DONE) {
                    activity.accountViewModel.value.reload()
                    val viewModel = activity.lemmaViewModel.value
                    // The flag is cleared before the refresh, so the next DONE takes the login
                    // refresh path instead.
                    if (viewModel.registrationState) {
                        viewModel.registrationState = false
                        // ステートのリフレッシュ
                        viewModel.stateRefresher.groupsLiveData?.refresh(activity)
                    } else viewModel.loginRefresher.refresh(activity)
                    AnalyticsLogger.logButtonPressed(activity, "dictionary.setting.login")
                }
            }
        }
    }
}
