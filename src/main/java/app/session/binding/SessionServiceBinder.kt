/*
 * Declares how a caller binds to the session service, given an optional callback messenger and the
 * connection that receives the binding.
 */
package app.session.binding

import android.content.ServiceConnection
import android.os.Messenger

interface SessionServiceBinder {
    fun bindToService(messenger: Messenger?, serviceConnection: ServiceConnection)
}
