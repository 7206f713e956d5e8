// Stand-in for Crashlytics (not served here): a Fabric kit that reports nothing.
package com.crashlytics.android;

import io.fabric.sdk.android.Fabric;

/**
 * Empty here, so no crash is caught or sent, unlike the Crashlytics kit.
 */
public class Crashlytics extends Fabric.Kit {
}
