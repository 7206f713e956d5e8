// Stand-in for the AMoAd ad SDK (not served here): its log switch, which the ad SDK sets.
package com.amoad;

public class AMoAdLogger {
    private static final AMoAdLogger INSTANCE = new AMoAdLogger();

    public static AMoAdLogger getInstance() {
        return INSTANCE;
    }

    /**
     * Ignored here, whereas AMoAd turns its logging on or off.
     */
    public void setEnabled(boolean enabled) {
    }
}
