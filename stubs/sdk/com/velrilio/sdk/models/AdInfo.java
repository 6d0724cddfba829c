// Stand-in for the com.velrilio.sdk ad SDK (SigMob/ToBid-like, not served): the facts of one loaded ad (load id, network, eCPM).
package com.velrilio.sdk.models;

import java.util.UUID;

import stub.adsdk.AdStubs;

public class AdInfo {

    private final String loadId = UUID.randomUUID().toString();
    private final String eCPM;

    public AdInfo(String placementId) {
        this.eCPM = AdStubs.ecpm(placementId);
    }

    public String getLoadId() {
        return loadId;
    }

    public String getNetworkName() {
        return "sigmob";
    }

    public String geteCPM() {
        return eCPM;
    }
}
