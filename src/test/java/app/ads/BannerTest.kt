/*
 * Binds a BannerContainerView inside a plain activity and inspects the ad view it holds under the
 * tag "banner": its unit id, its listener, and how the development switches replace or remove it.
 * The banner stays without children throughout.
 */
package app.ads

import android.app.Activity
import android.widget.Switch
import app.ui.listeners.AdsTestToggleListener
import app.ui.listeners.PrefToggleListener
import com.google.android.gms.ads.admanager.AdManagerAdView
import jp.telnovik.smpapp.ejje.view.AdLogListener
import jp.telnovik.smpapp.ejje.view.BannerContainerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BannerTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val slot = BannerContainerView(activity, Robolectric.buildAttributeSet().build())
        .also { activity.setContentView(it) }

    private fun banner() = slot.findViewWithTag<AdManagerAdView>("banner")

    /**
     * AdSettings.enabled and AdStatus.adsReady are static, so they are put back after each test.
     */
    @After
    fun restoreSettings() {
        AdSettings.enabled = true
        AdStatus.adsReady = false
    }

    @Test
    fun bannerSlotAsksForItsUnitAndStaysEmpty() {
        BannerContainerView.bind(slot, BannerSlots.CENTER)
        val banner = banner()
        assertTrue(banner.adUnitId.endsWith("App_ejje_Android_Center"))
        assertTrue(banner.adListener is AdLogListener)
        assertEquals(0, banner.childCount)
    }

    @Test
    fun developmentSwitchesReloadTheBannersOnScreen() {
        BannerContainerView.bind(slot, BannerSlots.BOTTOM)
        val switch = Switch(activity)

        // Turning test ads on rebinds the banner with a different unit id.
        AdsTestToggleListener().onCheckedChanged(switch, true)
        assertEquals("/6499/example/banner", banner().adUnitId)

        PrefToggleListener().onCheckedChanged(switch, false)
        // With the preference off, the slot holds no banner; turning it on again adds a fresh,
        // empty one.
        assertNull(banner())
        PrefToggleListener().onCheckedChanged(switch, true)
        assertEquals(0, banner().childCount)
    }
}
