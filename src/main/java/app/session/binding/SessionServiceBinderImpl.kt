/*
 * Binds the app to Firebase's SessionLifecycleService from the application context. The caller's
 * Messenger goes in as an intent extra, and the caller's connection receives the binding. When the
 * bind fails, the connection is unbound again.
 */
package app.session.binding

import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Messenger
import android.os.Process
import com.google.firebase.sessions.SessionLifecycleService
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SessionServiceBinderImpl @Inject constructor(private val appContext: Context) :
    SessionServiceBinder {
    override fun bindToService(
        messenger: Messenger?,
        serviceConnection: ServiceConnection
    ) {
        val intent = Intent(appContext, SessionLifecycleService::class.java).apply {
            // The intent action carries this process's id as text.
            action = Process.myPid().toString()
            putExtra("ClientCallbackMessenger", messenger)
            // Restricts the intent to this app's package.
            `package` = appContext.packageName
        }

        // A SecurityException from bindService counts as a failed bind.
        val bindSuccessful = try {
            appContext.bindService(
                intent,
                serviceConnection,
                Context.BIND_IMPORTANT or Context.BIND_AUTO_CREATE
            )
        } catch (e: SecurityException) {
            false
        }

        // A failed bind is cleaned up by unbinding; an IllegalArgumentException for a
        // connection that was never registered is ignored.
        if (!bindSuccessful) {
            try {
                appContext.unbindService(serviceConnection)
            } catch (e: IllegalArgumentException) {
            }
        }
    }

}
