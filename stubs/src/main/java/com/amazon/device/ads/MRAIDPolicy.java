// Stand-in for Amazon Publisher Services ads (not served here): the MRAID policy names.
package com.amazon.device.ads;

public enum MRAIDPolicy {
    /**
     * Only CUSTOM exists here; APS also names AUTO_DETECT, DFP and NONE.
     */
    CUSTOM
}
