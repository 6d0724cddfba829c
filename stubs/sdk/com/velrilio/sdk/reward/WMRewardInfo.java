// Stand-in for the com.velrilio.sdk ad SDK (SigMob/ToBid-like, not served): the reward of a rewarded ad.
package com.velrilio.sdk.reward;

public class WMRewardInfo {

    private final boolean reward;

    public WMRewardInfo(boolean reward) {
        this.reward = reward;
    }

    public boolean isReward() {
        return reward;
    }
}
