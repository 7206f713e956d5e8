// Stand-in for Google Mobile Ads (not served here): the outcome of MobileAds.initialize.
package com.google.android.gms.ads.initialization;

/**
 * Empty; the real interface also maps each adapter to its status.
 */
public interface InitializationStatus {
}
