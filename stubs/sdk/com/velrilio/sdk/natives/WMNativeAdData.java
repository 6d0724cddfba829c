// Stand-in for the com.velrilio.sdk ad SDK (SigMob/ToBid-like, not served): one native ad, always a template (express) ad rendered by the stand-in. render()
// makes its plain "AD" view and reports the render with the requested size (ad_key_width/ad_key_height);
// once on screen it reports the exposure, and a click reports a click.
package com.velrilio.sdk.natives;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.models.AdInfo;

import java.util.Map;

import stub.adsdk.AdStubs;

public class WMNativeAdData {

    private final Context context;
    private final WMNativeAdRequest request;
    private final AdInfo adInfo;
    private NativeAdInteractionListener listener;
    private View view;

    public interface NativeAdInteractionListener {
        void onADExposed(AdInfo adInfo);

        void onADClicked(AdInfo adInfo);

        void onADRenderSuccess(AdInfo adInfo, View view, float width, float height);

        void onADError(AdInfo adInfo, WindMillError error);
    }

    WMNativeAdData(Context context, WMNativeAdRequest request, AdInfo adInfo) {
        this.context = context;
        this.request = request;
        this.adInfo = adInfo;
    }

    public boolean isExpressAd() {
        return true;
    }

    public void setInteractionListener(NativeAdInteractionListener listener) {
        this.listener = listener;
    }

    private float option(String key) {
        Map<String, Object> options = request.getOptions();
        Object value = options == null ? null : options.get(key);
        return value == null ? 0f : Float.parseFloat(String.valueOf(value));
    }

    public void render() {
        View adView = getExpressAdView();
        float width = option("ad_key_width");
        float height = option("ad_key_height");
        AdStubs.post(() -> listener.onADRenderSuccess(adInfo, adView, width, height));
    }

    public View getExpressAdView() {
        if (view == null) {
            view = AdStubs.adView(context, "AD\nSigMob 信息流\n" + request.getPlacementId(),
                    () -> listener.onADExposed(adInfo),
                    () -> listener.onADClicked(adInfo), null, null);
        }
        return view;
    }

    public void destroy() {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
