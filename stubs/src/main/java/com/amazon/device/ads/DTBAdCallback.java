// Stand-in for Amazon Publisher Services ads (not served here): the outcome of a bid request.
package com.amazon.device.ads;

public interface DTBAdCallback {
    void onSuccess(DTBAdResponse response);

    void onFailure(AdError error);
}
