/*
 * Holds one target used in three roles, each cast to a different type. A one-tap save-password
 * failure is reported to a hidden activity. accept passes a value to a delete-word handler. apply
 * maps a value through a word-list mapper, casting the result to ApiResponse.
 */
package credential.callbacks

import androidx.credentials.playservices.HiddenActivity
import app.wordlist.DeleteWordHandler
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.OnFailureListener
import controllers.ProviderBaseController
import functional.ThrowingConsumer
import functional.ThrowingFunction
import jp.telnovik.smpapp.ejje.api.WordListMapper
import jp.telnovik.smpapp.ejje.model.ApiResponse

class SavePasswordFailureListener(val target: Any?) :
    OnFailureListener, ThrowingConsumer<Any?>, ThrowingFunction<Any?, Any?> {
    override fun onFailure(e: Exception) {
        val activity = target as HiddenActivity
        // A retryable ApiException status gives CREATE_INTERRUPTED. Any other exception gives
        // CREATE_UNKNOWN.
        val type = if (e is ApiException && ProviderBaseController.retryableStatusCodes.contains(e.statusCode)) {
            "CREATE_INTERRUPTED"
        } else {
            "CREATE_UNKNOWN"
        }
        // The message has no separator before e.message, and a null message is appended as the
        // text null.
        activity.a(
            activity.a!!, type,
            "During save password, found password failure response from one tap " + e.message
        )
    }

    /**
     * The handler's return value is ignored.
     */
    override fun accept(o: Any?) {
        (target as DeleteWordHandler).invoke(o)
    }

    override fun apply(o1: Any): Any? = (target as WordListMapper).invoke(o1) as ApiResponse?
}
