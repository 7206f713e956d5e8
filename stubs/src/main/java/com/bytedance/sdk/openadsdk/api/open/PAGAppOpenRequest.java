// Stand-in for the Pangle ad SDK (not served here): an app-open ad request.
package com.bytedance.sdk.openadsdk.api.open;

public class PAGAppOpenRequest {
    /**
     * Ignored here: no load ever waits.
     */
    public void setTimeout(int timeoutMs) {
    }
}
