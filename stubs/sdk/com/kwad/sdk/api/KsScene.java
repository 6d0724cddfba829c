// Stand-in for the Kuaishou ad SDK com.kwad.sdk.api (not served): an ad request (position id, ad count, reward pass-through data).
package com.kwad.sdk.api;

import java.util.Map;

public class KsScene {

    final long posId;
    int adNum = 1;
    Map<String, String> rewardCallbackExtraData;

    private KsScene(long posId) {
        this.posId = posId;
    }

    public static class Builder {
        private final KsScene scene;

        public Builder(long posId) {
            scene = new KsScene(posId);
        }

        public Builder adNum(int adNum) {
            scene.adNum = adNum;
            return this;
        }

        public Builder rewardCallbackExtraData(Map<String, String> data) {
            scene.rewardCallbackExtraData = data;
            return this;
        }

        /**
         * Drops the back URL, which the real scene keeps.
         */
        public Builder setBackUrl(String backUrl) {
            return this;
        }

        public KsScene build() {
            return scene;
        }
    }
}
