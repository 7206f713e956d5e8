// Stand-in for the Mintegral ad SDK (not served here): splash ad show events (never fired: no ad fills).
package com.mbridge.msdk.out;

public interface MBSplashShowListener {
    void onShowSuccessed(MBridgeIds ids);

    void onShowFailed(MBridgeIds ids, String message);

    void onDismiss(MBridgeIds ids, int dismissType);

    void onAdClicked(MBridgeIds ids);

    void onZoomOutPlayStart(MBridgeIds ids);

    void onZoomOutPlayFinish(MBridgeIds ids);

    void onAdTick(MBridgeIds ids, long millisUntilFinished);
}
