// Stand-in for the Mintegral ad SDK (not served here): the ids an event is about.
package com.mbridge.msdk.out;

/**
 * Empty; the real ids carry placement and unit ids.
 */
public class MBridgeIds {
}
