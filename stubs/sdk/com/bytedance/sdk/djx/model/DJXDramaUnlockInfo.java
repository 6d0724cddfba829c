// Stand-in for the short-drama SDK com.bytedance.sdk.djx (not served): the app's answer to an unlock request.
package com.bytedance.sdk.djx.model;

public class DJXDramaUnlockInfo {
    public final long unlockId;
    public final int unlockEpisodeCount;
    public final DJXDramaUnlockMethod unlockMethod;
    public final boolean cancelUnlock;
    public final DJXUnlockModeType unlockModeType;

    public DJXDramaUnlockInfo(long unlockId, int unlockEpisodeCount, DJXDramaUnlockMethod unlockMethod,
                              boolean cancelUnlock) {
        this(unlockId, unlockEpisodeCount, unlockMethod, cancelUnlock, DJXUnlockModeType.UNLOCKTYPE_DEFAULT);
    }

    public DJXDramaUnlockInfo(long unlockId, int unlockEpisodeCount, DJXDramaUnlockMethod unlockMethod,
                              boolean cancelUnlock, DJXUnlockModeType unlockModeType) {
        this.unlockId = unlockId;
        this.unlockEpisodeCount = unlockEpisodeCount;
        this.unlockMethod = unlockMethod;
        this.cancelUnlock = cancelUnlock;
        this.unlockModeType = unlockModeType;
    }
}
