// Stand-in for the Unity Ads SDK (not served here): privacy metadata the ad SDK passes on.
package com.unity3d.ads.metadata;

import android.content.Context;

public class MediationMetaData {
    public MediationMetaData(Context context) {
    }

    /**
     * Stores nothing; always true.
     */
    public boolean set(String key, Object value) {
        return true;
    }

    public void commit() {
    }
}
