// Stand-in for the Mintegral ad SDK (not served here): the outcome of a splash ad load.
package com.mbridge.msdk.out;

public interface MBSplashLoadListener {
    void isSupportZoomOut(MBridgeIds ids, boolean supportZoomOut);

    void onLoadFailed(MBridgeIds ids, String message, int code);

    void onLoadSuccessed(MBridgeIds ids, int code);
}
