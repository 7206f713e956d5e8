/*
 * Tests the app-open ad manager against the ad SDK's log lines tagged "adfurikun". Nothing is
 * requested before a listener is set, and each start after that gives one no-fill per network. The
 * reload callback's retry count runs out and then restarts.
 */
package app.ads

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AppOpenAdTest {
    /**
     * There is one failure callback per ad network; each appears once in the log per load.
     */
    private val noFills = listOf(
        "AppOpenAdLoadCallback.onAdFailedToLoad", "PAGAppOpenAdLoadListener.onError", "MBSplashLoadListener.onLoadFailed"
    )

    private fun count(text: String) = ShadowLog.getLogsForTag("adfurikun").count { text in it.msg }

    /** The load hops between the main thread and the ad SDK's worker thread. */
    private fun waitUntil(condition: () -> Boolean) {
        // Runs at most 500 rounds of idling and a 10 ms sleep, about five seconds, then returns
        // without failing, leaving the asserts after it to catch a timeout.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
    }

    @Test
    fun appOpenAdIsAskedAfterConsentAndEachNetworkReportsNoFill() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val manager = AppOpenAdManager()

        // Before consent there is no listener, so starting asks for nothing.
        manager.onStart(activity)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowLog.getLogsForTag("adfurikun").isEmpty())

        // As PrivacyPolicyStateHandler does once the policy is accepted.
        manager.listener = AppOpenAdManager.AppOpenListener(activity, AppOpenAdCallback(manager))
        manager.onStart(activity)
        waitUntil { noFills.all { count(it) == 1 } }
        noFills.forEach { assertEquals(it, 1, count(it)) }
        // Every network failed, so no ad is ready to show.
        assertFalse(manager.listener!!.ad.isPrepared())

        // The no-fill ended the load: the next start asks every network again.
        manager.onStart(activity)
        waitUntil { noFills.all { count(it) == 2 } }
        noFills.forEach { assertEquals(it, 2, count(it)) }
        manager.onDestroy()
    }

    @Test
    fun reloadAfterCloseStopsWhileSuspendedAndItsCountRestartsAfterwards() {
        val manager = AppOpenAdManager()
        val reload = AppOpenAdCallback(manager)
        // With a retry count of 1, the first reload is allowed and the next one is refused.
        manager.retryCount = 1
        assertEquals(true, reload.invoke())
        assertEquals(false, reload.invoke())

        // isSuspended is static, so it is reset in finally to keep it from leaking into other
        // tests.
        app.coroutines.CoroutineBuilders.isSuspended = true
        try {
            manager.run()
            assertEquals(false, AppOpenAdCallback(manager).invoke())
        } finally {
            app.coroutines.CoroutineBuilders.isSuspended = false
        }
        manager.run()
        // run outside a suspension restarts the count, here at 3.
        assertEquals(3, manager.retryCount)
    }
}
