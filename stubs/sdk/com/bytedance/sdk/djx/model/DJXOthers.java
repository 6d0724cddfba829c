// Stand-in for the short-drama SDK com.bytedance.sdk.djx (not served): extra result data of a list request.
package com.bytedance.sdk.djx.model;

public class DJXOthers {
    public final boolean hasMore;

    public DJXOthers(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
