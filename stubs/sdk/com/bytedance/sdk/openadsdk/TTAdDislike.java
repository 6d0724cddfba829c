// Stand-in for the Pangle/CSJ (GroMore) ad SDK (not served): the "not interested" (dislike) callback of a feed ad.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
