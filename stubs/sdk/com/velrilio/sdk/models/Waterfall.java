// Stand-in for the com.velrilio.sdk ad SDK (SigMob/ToBid-like, not served): the waterfall (strategy) of a placement, as far as the cache reads it.
package com.velrilio.sdk.models;

public final class Waterfall {

    public final long strategy_expire_timestamp;

    public Waterfall(long strategyExpireTimestamp) {
        this.strategy_expire_timestamp = strategyExpireTimestamp;
    }
}
