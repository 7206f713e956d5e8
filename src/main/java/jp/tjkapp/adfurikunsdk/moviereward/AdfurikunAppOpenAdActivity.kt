/*
 * Full-screen Activity that shows a Mintegral splash ad held by the worker in the companion field
 * sAdWorker. onCreate checks that the worker's MBSplashHandler is ready, then shows it in a
 * FrameLayout and passes show success, show failure and dismissal back to the worker through
 * playListener. Failure or dismissal calls destroy(), which detaches the listener, clears
 * sAdWorker and finishes the Activity.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.app.Activity
import android.os.Bundle
import android.view.KeyEvent
import android.widget.FrameLayout
import com.mbridge.msdk.out.MBSplashHandler
import com.mbridge.msdk.out.MBSplashShowListener
import com.mbridge.msdk.out.MBridgeIds

/**
 * Host Activity for MBSplashHandler.show().
 */
class AdfurikunAppOpenAdActivity : Activity() {
    /**
     * Guard so that destroy() runs its steps only once, even when both the failure path and the
     * dismiss path reach it.
     */
    private var destroyed: Boolean = false
    private lateinit var container: FrameLayout

    private val playListener: MBSplashShowListener = object : MBSplashShowListener {
        override fun onShowSuccessed(mBridgeIds: MBridgeIds) {
            LogUtil.debug("adfurikun", "AdfurikunAppOpenAdActivity: MBSplashShowListener.onShowSuccessed")
            sAdWorker?.notifyPlaySuccess()
        }

        override fun onShowFailed(mBridgeIds: MBridgeIds, msg: String?) {
            LogUtil.debug("adfurikun", "AdfurikunAppOpenAdActivity: MBSplashShowListener.onShowFailed")
            sAdWorker?.notifyPlayFail(message = msg)
            destroy()
        }

        override fun onDismiss(mBridgeIds: MBridgeIds, dismissType: Int) {
            LogUtil.debug("adfurikun", "AdfurikunAppOpenAdActivity: MBSplashShowListener.onDismiss")
            sAdWorker?.onAdClose()
            destroy()
        }

        override fun onAdClicked(mBridgeIds: MBridgeIds) {
            LogUtil.debug("adfurikun", "AdfurikunAppOpenAdActivity: MBSplashShowListener.onAdClicked")
        }

        override fun onZoomOutPlayStart(mBridgeIds: MBridgeIds) {
            LogUtil.debug("adfurikun", "AdfurikunAppOpenAdActivity: MBSplashShowListener.onZoomOutPlayStart")
        }

        override fun onZoomOutPlayFinish(mBridgeIds: MBridgeIds) {
            LogUtil.debug("adfurikun", "AdfurikunAppOpenAdActivity: MBSplashShowListener.onZoomOutPlayFinish")
        }

        override fun onAdTick(mBridgeIds: MBridgeIds, millisUntilFinished: Long) {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A not-ready state, or a missing worker or handler, aborts.
        if (sAdWorker?.mbSplashHandler?.isReady != true) {
            // The failure goes to the worker, if any, before the Activity finishes without showing
            // anything.
            sAdWorker?.notifyPlayFail()
            finish()
            return
        }

        container = FrameLayout(this)
        setContentView(container)
        sAdWorker?.mbSplashHandler?.setSplashShowListener(playListener)
        sAdWorker?.mbSplashHandler?.show(container)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Ignore Back button
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is reported as unhandled without calling super, so the default back handling in
            // Activity.onKeyDown does not run.
            false
        } else super.onKeyDown(keyCode, event)
    }

    override fun destroy() {
        if (destroyed) {
            return
        }
        destroyed = true
        sAdWorker?.mbSplashHandler?.setSplashShowListener(null)
        // With the shared reference cleared, any listener callbacks after this point reach no
        // worker.
        sAdWorker = null
        finish()
    }

    companion object {
        /**
         * Must hold a worker with a ready splash handler when onCreate runs; otherwise the play
         * fails and the Activity finishes.
         */
        internal var sAdWorker: AppOpenAdWorker_Mintegral? = null
    }
}
