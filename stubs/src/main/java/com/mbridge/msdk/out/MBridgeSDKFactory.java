// Stand-in for the Mintegral ad SDK (not served here): set-up succeeds with the given ids.
package com.mbridge.msdk.out;

import android.content.Context;
import com.mbridge.msdk.MBridgeSDK;
import java.util.HashMap;
import java.util.Map;

public class MBridgeSDKFactory {
    private static final MBridgeSDK SDK = new MBridgeSDK() {
        @Override
        public Map<String, String> getMBConfigurationMap(String appId, String appKey) {
            Map<String, String> map = new HashMap<>();
            map.put("appId", appId);
            map.put("appKey", appKey);
            return map;
        }

        @Override
        public void init(Map<String, String> configuration, Context context, SDKInitStatusListener listener) {
            // Calls back before returning, whatever the configuration.
            listener.onInitSuccess();
        }

        @Override
        public void setCoppaStatus(Context context, boolean coppa) {
        }

        @Override
        public void setConsentStatus(Context context, int consent) {
        }
    };

    public static MBridgeSDK getMBridgeSDK() {
        return SDK;
    }
}
