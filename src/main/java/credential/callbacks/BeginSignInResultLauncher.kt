/*
 * Launches the one-tap sign-in UI from a BeginSignInResult on the hidden activity, passing the
 * stored request code so the result returns to that activity. If the intent sender cannot be sent,
 * the error is reported as GET_UNKNOWN with the exception message.
 */
package credential.callbacks

import android.content.IntentSender
import androidx.credentials.playservices.HiddenActivity
import com.google.android.gms.auth.api.identity.BeginSignInResult

class BeginSignInResultLauncher(val activity: HiddenActivity, val requestCode: Int) :
    (Any?) -> Unit {
    override fun invoke(obj: Any?) {
        val result = obj as BeginSignInResult
        try {
            activity.let {
                // b is set before the launch, so it stays true even when
                // startIntentSenderForResult throws.
                it.b = true
                // A null fill-in intent, zero flag masks and null options send the pending intent
                // unchanged.
                it.startIntentSenderForResult(
                    result.pendingIntent.intentSender,
                    requestCode,
                    null,
                    0,
                    0,
                    0,
                    null
                )
            }
        } catch (e: IntentSender.SendIntentException) {
            activity.a(
                activity.a!!, "GET_UNKNOWN",
                "During begin sign in, one tap ui intent sender failure: " + e.message
            )
        }
    }
}
