// Stand-in for Google Tag Manager (not served here): pushed events go to the log only.
package com.google.android.gms.tagmanager;

import android.util.Log;
import java.util.HashMap;
import java.util.Map;

public class DataLayer {
    DataLayer() {
    }

    public void push(String key, Object value) {
        Log.d("GTM", "push " + key + "=" + value);
    }

    /** A map from alternating keys and values: mapOf("a", 1, "b", 2). */
    public static Map<String, Object> mapOf(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        // Drops an odd last argument, where the real mapOf throws.
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put(String.valueOf(keysAndValues[i]), keysAndValues[i + 1]);
        }
        return map;
    }
}
