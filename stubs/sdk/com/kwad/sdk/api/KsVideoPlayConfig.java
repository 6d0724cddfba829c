// Stand-in for the Kuaishou ad SDK com.kwad.sdk.api (not served): how a video ad plays.
package com.kwad.sdk.api;

public class KsVideoPlayConfig {

    final boolean landscape;

    private KsVideoPlayConfig(boolean landscape) {
        this.landscape = landscape;
    }

    public static class Builder {
        private boolean landscape;

        public Builder showLandscape(boolean landscape) {
            this.landscape = landscape;
            return this;
        }

        public KsVideoPlayConfig build() {
            return new KsVideoPlayConfig(landscape);
        }
    }
}
