// Stand-in for Google Mobile Ads (not served here): an ad request, which carries nothing.
package com.google.android.gms.ads;

public class AdRequest {
    /** The code a load fails with here: no ad is ever served. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
