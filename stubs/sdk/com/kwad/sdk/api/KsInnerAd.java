// Stand-in for the Kuaishou ad SDK com.kwad.sdk.api (not served): an ad shown inside another ad (a rewarded video's inner ad), and its callbacks.
package com.kwad.sdk.api;

public interface KsInnerAd {

    int getType();

    interface KsInnerAdInteractionListener {
        void onAdShow(KsInnerAd innerAd);

        void onAdClicked(KsInnerAd innerAd);
    }
}
