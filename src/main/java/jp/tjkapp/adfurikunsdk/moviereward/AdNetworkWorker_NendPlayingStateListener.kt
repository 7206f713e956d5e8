/*
 * Receives playback-state callbacks for a NORMAL nend video, logs them, and reports completion to
 * its worker only for non-reward videos.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import net.nend.android.NendAdVideo
import net.nend.android.NendAdVideoPlayingStateListener
import jp.tjkapp.adfurikunsdk.moviereward.LogUtil.Companion.detail

// 動画プレイ時にコールバックされるPlayingStateListener
class AdNetworkWorker_NendPlayingStateListener internal constructor(private val worker: AdNetworkWorker_Nend) :
    NendAdVideoPlayingStateListener {

    public override fun onStarted(nendAdVideo: NendAdVideo) {
        detail("adfurikun", ": NendAdVideoPlayingStateListener onStarted" + worker.logPrefix())
    }

    public override fun onStopped(nendAdVideo: NendAdVideo) {
        detail("adfurikun", ": NendAdVideoPlayingStateListener onStopped" + worker.logPrefix())
    }

    /**
     * Rewarded videos are skipped here because onRewarded already reports their completion.
     */
    public override fun onCompleted(nendAdVideo: NendAdVideo) {
        detail("adfurikun", ": NendAdVideoPlayingStateListener onCompleted" + worker.logPrefix())
        if (worker.isNotRewardVideo) {
            worker.onVideoComplete()
        }
    }
}
