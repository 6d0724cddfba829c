/*
 * Plugs a custom view into the drama SDK's draw feed and, separately, loads draw ads. bindHolder
 * returns a new full-size black LinearLayout for every position and type. createHolder,
 * selectHolder and onDestroy do nothing, and notifyListener only stores its listener. loadAds asks
 * AdApplicationFactory for an appliance matching the configured network and app id, then appends
 * any Kuaishou draw-ad list it delivers to drawAds.
 */
package com.fenriria.app.ad.csj;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.bytedance.sdk.djx.IDJXCustomView;
import com.dj.xny.common.base.BaseApp;
import com.kwad.sdk.api.KsDrawAd;
import com.fenriria.app.ad.AdApplicationFactory;
import com.fenriria.app.ad.base.BaseAdAppliance;
import com.fenriria.app.ad.base.IAdApplianceCallback;
import com.fenriria.app.router.bean.AdNetworkType;

import java.util.ArrayList;
import java.util.List;

public class CustomDrawView implements IDJXCustomView {

    public Context context;

    /**
     * Created empty in the constructor; loadAds appends each delivered batch without removing
     * duplicates, so repeated calls keep growing it.
     */
    public List<KsDrawAd> drawAds;

    public AdNetworkType networkType;

    public String appId;

    public String code;

    /**
     * Null until the SDK calls notifyListener.
     */
    public IDJXNotifyListener listener;


    public CustomDrawView(Context context, AdNetworkType networkType, String appId, String code) {
        this.context = context;
        this.networkType = networkType;
        this.appId = appId;
        this.code = code;
        this.drawAds = new ArrayList<>();
    }

    @Override
    public void notifyListener(IDJXNotifyListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View bindHolder(int position, int viewType) {
        // Position and viewType are ignored, so every holder gets the same black placeholder.
        LinearLayout layout = new LinearLayout(context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(layoutParams);
        layout.setBackgroundColor(Color.BLACK);
        return layout;
    }

    @Override
    public void createHolder(int position, int viewType) {

    }

    @Override
    public void selectHolder(int position, int viewType) {

    }

    @Override
    public void onDestroy() {

    }

    public final void loadAds(String positionId) {
        // The factory gets BaseApp's context rather than the context field, and nothing is loaded
        // until the appliance arrives in onAppliance.
        AdApplicationFactory.Companion.getInstance().getAppliance(BaseApp.Companion.getContext(), networkType, appId, new IAdApplianceCallback() {
            @Override
            public <T extends BaseAdAppliance> void onAppliance(T appliance) {
                // Only Kuaishou draw ads are collected into the list
                appliance.loadAdList(positionId, 2, AdNetworkType.KS.equals(networkType) ? (ValueCallback<List<KsDrawAd>>) list -> addDrawAds(list) : null);
            }

            // Appends into the outer view's list; the raw List parameter means element types are
            // not checked here.
            public final void addDrawAds(List drawAds) {
                CustomDrawView.this.drawAds.addAll(drawAds);
            }


            // Errors are dropped, so a failed lookup leaves drawAds as it was and reports nothing.
            @Override
            public void onError(String msg) {
            }
        });
    }
}
