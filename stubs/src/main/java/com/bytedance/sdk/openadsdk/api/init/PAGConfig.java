// Stand-in for the Pangle ad SDK (not served here): its set-up options.
package com.bytedance.sdk.openadsdk.api.init;

public class PAGConfig {
    public static class Builder {
        /**
         * Every option is dropped here and build gives an empty config, whereas Pangle's builder
         * keeps them for init.
         */
        public Builder appId(String appId) {
            return this;
        }

        public Builder appIcon(int resId) {
            return this;
        }

        public Builder useTextureView(boolean use) {
            return this;
        }

        public Builder setChildDirected(int childDirected) {
            return this;
        }

        public Builder setGDPRConsent(int consent) {
            return this;
        }

        public Builder debugLog(boolean debug) {
            return this;
        }

        public PAGConfig build() {
            return new PAGConfig();
        }
    }
}
