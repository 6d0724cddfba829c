// Stand-in for the short-drama SDK com.bytedance.sdk.djx (not served): one drama of the catalog (index is the episode, 1-based).
package com.bytedance.sdk.djx.model;

public class DJXDrama {
    public long id;
    public long groupId;
    public String title;
    public String coverImage;
    public String desc;
    public String type;
    public int total;
    public int index;
}
