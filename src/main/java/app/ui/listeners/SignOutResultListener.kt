/*
 * Fragment result callback for the sign-out confirmation: when the bundle's "SignOut" flag is
 * true, it starts the sign-out coroutine in the view model's scope and logs the logout press. A
 * missing flag counts as false.
 */
package app.ui.listeners

import accounts2.SignOutCoroutine
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import jp.telnovik.smpapp.ejje.api.DispatchProvider
import jp.telnovik.smpapp.ejje.ui.ConfigUserFragment
import kotlinx.coroutines.launch
import speaker.AnalyticsLogger

class SignOutResultListener(private val fragment: ConfigUserFragment) : Function2<String, Bundle, Unit> {
    override fun invoke(requestKey: String, bundle: Bundle) {
        if(bundle.getBoolean("SignOut", false)) {
            val viewModel = fragment.viewModel.value
            val activity = fragment.requireActivity()
            val callback = DispatchProvider(fragment, 1)
            // launch returns at once, so the analytics event below is logged before sign-out
            // finishes.
            viewModel.viewModelScope.launch {
                SignOutCoroutine(activity, callback).run()
            }
            AnalyticsLogger.logButtonPressed(fragment.activity, "dictionary.setting.logout")
        }
    }
}
