// Stand-in for the Unity Ads SDK (not served here): its debug switch.
package com.unity3d.ads;

public class UnityAds {
    /**
     * Ignored here.
     */
    public static void setDebugMode(boolean debug) {
    }
}
