/*
 * Adapts one stored target to three callback roles, each casting it to its own type. A one-tap
 * begin-sign-in failure is reported to a hidden activity. apply maps a value through an
 * edit-folder mapper. accept forwards a value to an action result callback.
 */
package credential.callbacks

import androidx.credentials.playservices.HiddenActivity
import app.ui.listeners.ActionResultCallback
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.OnFailureListener
import controllers.ProviderBaseController
import functional.ThrowingConsumer
import functional.ThrowingFunction
import jp.telnovik.smpapp.ejje.api.EditFolderMapper
import jp.telnovik.smpapp.ejje.model.ApiResponse

class BeginSignInFailureListener(val target: Any?) : OnFailureListener,
    ThrowingFunction<Any?, Any?>, ThrowingConsumer<Any?> {
    override fun onFailure(e: Exception) {
        val activity = target as HiddenActivity
        // Only an ApiException whose status code is in the retryable set gives GET_INTERRUPTED.
        // Any other exception, including one that is not an ApiException, gives
        // GET_NO_CREDENTIALS.
        val type = if (e is ApiException && ProviderBaseController.retryableStatusCodes.contains(e.statusCode)) {
            "GET_INTERRUPTED"
        } else {
            "GET_NO_CREDENTIALS"
        }
        // The !! throws NullPointerException if a is still null when the failure arrives.
        activity.a(
            activity.a!!, type,
            "During begin sign in, failure response from one tap: " + e.message
        )
    }

    override fun apply(o: Any): Any? = (target as EditFolderMapper).invoke(o) as ApiResponse?

    override fun accept(o: Any?) {
        (target as ActionResultCallback).invoke(o)
    }
}
