// Stand-in for the Kuaishou ad SDK com.kwad.sdk.api (not served): a draw (full-screen feed) ad as loadDrawAd hands it back.
package com.kwad.sdk.api;

public class KsDrawAd {

    KsDrawAd() {
    }
}
