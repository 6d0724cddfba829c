// Stand-in for the Pangle/CSJ (GroMore) ad SDK (not served): the mediation facts of a loaded ad (the network that served it and its eCPM).
package com.bytedance.sdk.openadsdk.mediation.manager;

import stub.adsdk.AdStubs;

public class MediationManager {

    private final MediationAdEcpmInfo showEcpm;
    private final boolean express;

    public MediationManager(String codeId, boolean express) {
        this.showEcpm = new MediationAdEcpmInfo("pangle", AdStubs.ecpm(codeId));
        this.express = express;
    }

    public MediationAdEcpmInfo getShowEcpm() {
        return showEcpm;
    }

    public boolean isExpress() {
        return express;
    }

    public void destroy() {
    }
}
