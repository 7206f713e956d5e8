// Stand-in for Amazon Publisher Services ads (not served here): a bid slot size.
package com.amazon.device.ads;

public class DTBAdSize {
    /**
     * The width, height and slot UUID are ignored here, whereas APS keeps them for the bid.
     */
    public DTBAdSize(int width, int height, String slotUUID) {
    }
}
