// Stand-in for Amazon Publisher Services ads (not served here): a bid request that never wins a bid.
package com.amazon.device.ads;

public class DTBAdRequest {
    public void setSizes(DTBAdSize... sizes) {
    }

    public void loadAd(DTBAdCallback callback) {
        // Fails at once and on the caller's thread here, whereas APS asks its bid server and
        // answers later.
        callback.onFailure(new AdError(AdError.ErrorCode.NO_FILL, "No bid."));
    }
}
