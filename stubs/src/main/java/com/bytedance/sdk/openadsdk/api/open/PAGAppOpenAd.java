// Stand-in for the Pangle ad SDK (not served here): app-open ads, which never fill.
package com.bytedance.sdk.openadsdk.api.open;

import android.app.Activity;

public abstract class PAGAppOpenAd {
    /** The code of a load that found no ad. */
    public static final int NO_FILL = 20001;

    public static void loadAd(String slotId, PAGAppOpenRequest request, PAGAppOpenAdLoadListener listener) {
        // Fails at once with no request made, whereas Pangle loads the ad over the network.
        listener.onError(NO_FILL, "No ad.");
    }

    public abstract void setAdInteractionListener(PAGAppOpenAdInteractionCallback callback);

    public abstract void show(Activity activity);
}
