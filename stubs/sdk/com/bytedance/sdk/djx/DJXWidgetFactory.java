// Stand-in for the short-drama SDK com.bytedance.sdk.djx (not served): builds the player widget.
package com.bytedance.sdk.djx;

import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams;

public class DJXWidgetFactory {
    public IDJXWidget createDramaDetail(DJXWidgetDramaDetailParams params) {
        return DJXDramaDetailWidget.create(params);
    }
}
