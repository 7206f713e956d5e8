/*
 * Copies the switch state into AdSettings.enabled, then calls CallbackRegistry.runAll once the
 * flag is set.
 */
package app.ui.listeners

import android.widget.CompoundButton
import app.ads.AdSettings
import app.ads.CallbackRegistry

class PrefToggleListener : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        AdSettings.enabled = isChecked
        CallbackRegistry.runAll()
    }
}
