// Stand-in for Amazon Publisher Services ads (not served here): turns a bid into an Ad Manager request.
package com.amazon.device.ads;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;

public class DTBAdUtil {
    public static final DTBAdUtil INSTANCE = new DTBAdUtil();

    /** A bid carries no targeting here, so the request is a plain one. */
    public AdManagerAdRequest.Builder createAdManagerAdRequestBuilder(DTBAdResponse response) {
        return new AdManagerAdRequest.Builder();
    }
}
