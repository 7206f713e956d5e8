// Stand-in for the AppLovin ad SDK (not served here): its debug settings.
package com.applovin.sdk;

public class AppLovinSdk {
    private final Settings settings = new Settings();

    public Settings getSettings() {
        return settings;
    }

    public static class Settings {
        private boolean creativeDebuggerEnabled;

        public boolean isCreativeDebuggerEnabled() {
            return creativeDebuggerEnabled;
        }

        public void setCreativeDebuggerEnabled(boolean enabled) {
            creativeDebuggerEnabled = enabled;
        }

        /**
         * Ignored here, though the debugger flag above is kept; AppLovin turns on its verbose
         * logs.
         */
        public void setVerboseLogging(boolean verbose) {
        }
    }
}
