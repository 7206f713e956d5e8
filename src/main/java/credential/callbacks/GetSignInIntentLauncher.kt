/*
 * Sends a PendingIntent's intent sender from the hidden activity with the stored request code, so
 * the sign-in UI result returns there. A send failure is reported as GET_UNKNOWN.
 */
package credential.callbacks

import android.app.PendingIntent
import android.content.IntentSender
import androidx.credentials.playservices.HiddenActivity

class GetSignInIntentLauncher(val activity: HiddenActivity, val requestCode: Int) :
    (Any?) -> Unit {
    override fun invoke(obj: Any?) {
        val intent = obj as PendingIntent
        try {
            activity.let {
                // b is set before the send and is not cleared if the send throws.
                it.b = true
                it.startIntentSenderForResult(
                    intent.intentSender, requestCode,
                    null, 0, 0, 0, null
                )
            }
        } catch (e: IntentSender.SendIntentException) {
            // The activity's a must be non-null here, or the !! throws.
            activity.a(
                activity.a!!, "GET_UNKNOWN",
                "During get sign-in intent, one tap ui intent sender failure: " + e.message
            )
        }
    }
}
