/*
 * Copies the switch state into CoroutineBuilders.isSuspended, then calls CallbackRegistry.runAll
 * once the flag is set.
 */
package app.ui.listeners

import android.widget.CompoundButton
import app.ads.CallbackRegistry
import app.coroutines.CoroutineBuilders

class GlobalFlagToggleListener : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        CoroutineBuilders.isSuspended = isChecked
        CallbackRegistry.runAll()
    }
}
