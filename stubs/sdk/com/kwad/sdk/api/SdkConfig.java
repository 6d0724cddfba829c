// Stand-in for the Kuaishou ad SDK com.kwad.sdk.api (not served): the SDK configuration.
package com.kwad.sdk.api;

public class SdkConfig {

    final String appId;
    final KsInitCallback startCallback;

    private SdkConfig(Builder b) {
        appId = b.appId;
        startCallback = b.startCallback;
    }

    public static class Builder {
        private String appId;
        private KsInitCallback startCallback;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        /**
         * Ignored here, like debug; the real config keeps both.
         */
        public Builder showNotification(boolean show) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder setStartCallback(KsInitCallback callback) {
            this.startCallback = callback;
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig(this);
        }
    }
}
