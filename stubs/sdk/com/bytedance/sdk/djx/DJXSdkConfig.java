// Stand-in for the short-drama SDK com.bytedance.sdk.djx (not served): SDK start configuration
// (debug turns on the SDK's log lines; newUser and the privacy controller change nothing here).
package com.bytedance.sdk.djx;

public class DJXSdkConfig {
    final boolean debug;

    private DJXSdkConfig(Builder builder) {
        this.debug = builder.debug;
    }

    public void setPrivacyController(IDJXPrivacyController privacyController) {
    }

    public static class Builder {
        private boolean debug;

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder newUser(boolean newUser) {
            return this;
        }

        public DJXSdkConfig build() {
            return new DJXSdkConfig(this);
        }
    }
}
