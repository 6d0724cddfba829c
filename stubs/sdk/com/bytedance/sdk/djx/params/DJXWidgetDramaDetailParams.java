// Stand-in for the short-drama SDK com.bytedance.sdk.djx (not served): what the player widget opens (drama, episode, start position).
package com.bytedance.sdk.djx.params;

import com.bytedance.sdk.djx.model.DJXDramaDetailConfig;

public class DJXWidgetDramaDetailParams {

    public enum DJXDramaEnterFrom {
        SKIT_MIXED
    }

    private final long id;
    private final int index;
    private final DJXDramaDetailConfig config;
    private String fromGid;
    private int currentDuration;
    private DJXDramaEnterFrom from;

    private DJXWidgetDramaDetailParams(long id, int index, DJXDramaDetailConfig config) {
        this.id = id;
        this.index = index;
        this.config = config;
    }

    public static DJXWidgetDramaDetailParams obtain(long id, int index, DJXDramaDetailConfig config) {
        return new DJXWidgetDramaDetailParams(id, index, config);
    }

    public DJXWidgetDramaDetailParams fromGid(String gid) {
        this.fromGid = gid;
        return this;
    }

    public DJXWidgetDramaDetailParams currentDuration(int duration) {
        this.currentDuration = duration;
        return this;
    }

    public DJXWidgetDramaDetailParams from(DJXDramaEnterFrom from) {
        this.from = from;
        return this;
    }

    public long getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }

    public DJXDramaDetailConfig getConfig() {
        return config;
    }

    public String getFromGid() {
        return fromGid;
    }

    public int getCurrentDuration() {
        return currentDuration;
    }

    public DJXDramaEnterFrom getFrom() {
        return from;
    }
}
