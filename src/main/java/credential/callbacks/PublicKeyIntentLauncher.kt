/*
 * Sends a PendingIntent's intent sender from the hidden activity with the stored request code to
 * open the public key credential creation UI. If sending fails, the error is reported to the
 * activity as CREATE_UNKNOWN with the exception message.
 */
package credential.callbacks

import android.app.PendingIntent
import android.content.IntentSender
import androidx.credentials.playservices.HiddenActivity

class PublicKeyIntentLauncher(val activity: HiddenActivity, val requestCode: Int) :
    (Any?) -> Unit {
    override fun invoke(obj: Any?) {
        val intent = obj as PendingIntent
        try {
            activity.let {
                // b becomes true before the send and remains true if the send throws.
                it.b = true
                it.startIntentSenderForResult(
                    intent.intentSender,
                    requestCode,
                    null,
                    0,
                    0,
                    0,
                    null
                )
            }
        } catch (e: IntentSender.SendIntentException) {
            // If a is null, the !! throws NullPointerException instead of reporting.
            activity.a(
                activity.a!!, "CREATE_UNKNOWN",
                "During public key credential, found IntentSender failure on public key creation: " + e.message
            )
        }
    }
}
