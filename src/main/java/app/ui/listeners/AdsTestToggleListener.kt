/*
 * Reacts to a switch being toggled. It resets the MobileAds request configuration, sets
 * AdRegistration logging and testing to the checked state, and copies that state into
 * AdStatus.adsReady.
 */
package app.ui.listeners

import android.widget.CompoundButton
import app.ads.AdStatus
import app.ads.CallbackRegistry
import com.amazon.device.ads.AdRegistration
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration

class AdsTestToggleListener : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        MobileAds.setRequestConfiguration(
            RequestConfiguration.Builder()
                .setTestDeviceIds(null)
                .build()
        )
        AdRegistration.enableLogging(isChecked)
        AdRegistration.enableTesting(isChecked)
        AdStatus.adsReady = isChecked
        // This runs last, so anything it triggers already sees the updated flag.
        CallbackRegistry.runAll()
    }
}
