// Stand-in for the Mintegral ad SDK (not served here): its set-up; no ad server is reached.
package com.mbridge.msdk;

import android.content.Context;
import com.mbridge.msdk.out.SDKInitStatusListener;
import java.util.Map;

public interface MBridgeSDK {
    Map<String, String> getMBConfigurationMap(String appId, String appKey);

    void init(Map<String, String> configuration, Context context, SDKInitStatusListener listener);

    void setCoppaStatus(Context context, boolean coppa);

    void setConsentStatus(Context context, int consent);
}
