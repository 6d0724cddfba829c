// Stand-in for the short-drama SDK com.bytedance.sdk.djx (not served): play callbacks of the drama player widget.
package com.bytedance.sdk.djx.interfaces.listener;

import java.util.Map;

public interface IDJXDramaListener {
    default void onDJXVideoPlay(Map<String, Object> map) {
    }

    default void onDurationChange(long duration) {
    }
}
