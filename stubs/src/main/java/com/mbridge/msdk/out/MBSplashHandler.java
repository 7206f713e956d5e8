// Stand-in for the Mintegral ad SDK (not served here): splash (app-open) ads, which never fill.
package com.mbridge.msdk.out;

import android.view.View;
import android.view.ViewGroup;

public class MBSplashHandler {
    /** The code of a load that found no ad. */
    public static final int NO_FILL = -1;

    private MBSplashLoadListener loadListener;

    public MBSplashHandler(String placementId, String unitId) {
    }

    public void setOrientation(int orientation) {
    }

    public void setLogoView(View view, int width, int height) {
    }

    public void setSplashLoadListener(MBSplashLoadListener listener) {
        loadListener = listener;
    }

    public void setSplashShowListener(MBSplashShowListener listener) {
    }

    public void preLoad() {
        // Fails before returning, with empty ids; no ad is requested.
        if (loadListener != null) loadListener.onLoadFailed(new MBridgeIds(), "No ad.", NO_FILL);
    }

    public boolean isReady() {
        return false;
    }

    public void show(ViewGroup container) {
    }

    public void onDestroy() {
        loadListener = null;
    }
}
