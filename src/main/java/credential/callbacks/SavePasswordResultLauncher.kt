/*
 * Launches the save-password UI from a SavePasswordResult's pending intent on the hidden activity
 * with the stored request code. If the intent sender fails, the error is reported as
 * CREATE_UNKNOWN with the exception message.
 */
package credential.callbacks

import android.content.IntentSender
import androidx.credentials.playservices.HiddenActivity
import com.google.android.gms.auth.api.identity.SavePasswordResult

class SavePasswordResultLauncher(val activity: HiddenActivity, val requestCode: Int) :
    (Any?) -> Unit {
    override fun invoke(obj: Any?) {
        val result = obj as SavePasswordResult
        try {
            activity.let {
                // b is set before the launch, so it is already true if the send throws.
                it.b = true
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
            // A null a makes the !! throw instead of reporting the error.
            activity.a(
                activity.a!!, "CREATE_UNKNOWN",
                "During save password, found UI intent sender failure: " + e.message
            )
        }
    }
}
