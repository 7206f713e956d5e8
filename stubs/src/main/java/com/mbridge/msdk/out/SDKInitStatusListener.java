// Stand-in for the Mintegral ad SDK (not served here): the outcome of its set-up.
package com.mbridge.msdk.out;

public interface SDKInitStatusListener {
    void onInitSuccess();

    void onInitFail(String message);
}
