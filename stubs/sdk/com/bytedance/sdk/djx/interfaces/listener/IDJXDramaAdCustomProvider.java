// Stand-in for the short-drama SDK com.bytedance.sdk.djx (not served): app-supplied ad views for the drama detail page.
package com.bytedance.sdk.djx.interfaces.listener;

import android.view.View;

import com.bytedance.sdk.djx.IDJXCustomView;

import java.util.List;

public abstract class IDJXDramaAdCustomProvider {
    public View getDrawBoxAdBannerView() {
        return null;
    }

    public View getDetailAdBannerView() {
        return null;
    }

    public IDJXCustomView getDetailAdDrawView() {
        return null;
    }

    public List<Integer> getDetailDrawAdPositions() {
        return null;
    }
}
