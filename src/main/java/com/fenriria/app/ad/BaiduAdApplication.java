/*
 * Plugs an ad source into the BaseAdAppliance contract, passing only the app id to the base
 * constructor. Every override here has an empty body, apart from createAdView, which returns null.
 * As a result, neither callback passed to startInit or loadAdList is ever invoked, and the show
 * methods put nothing on screen. A caller gets no IAdView from this class and must handle the
 * null.
 */
package com.fenriria.app.ad;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.webkit.ValueCallback;

import androidx.annotation.NonNull;

import com.fenriria.app.ad.base.BaseAdAppliance;
import com.fenriria.app.router.bean.AdShowParams;
import com.fenriria.app.router.bean.IAdView;
import com.fenriria.app.router.services.IAdCallback;

import java.util.List;

/**
 * 百度广告
 */
public class BaiduAdApplication extends BaseAdAppliance {

    /**
     * The app id is kept by the base class; the other methods here never read it.
     */
    public BaiduAdApplication(@NonNull String appId) {
        super(appId);
    }


    @Override
    public void startInit(@NonNull Context context, @NonNull AdInitCallback callback) {

    }

    @Override
    public <T> void loadAdList(@NonNull String pid, int count, @NonNull ValueCallback<List<T>> callback) {

    }

    /**
     * Returns null for every input, so callers of createAdView must check the result before using
     * it.
     */
    @Override
    public IAdView createAdView(@NonNull Context context, @NonNull ViewGroup parentView, @NonNull AdShowParams bundle, @NonNull IAdCallback callback) {
        return null;
    }

    @Override
    public void showFeedAd(@NonNull Activity activity, @NonNull ViewGroup viewGroup, @NonNull AdShowParams bundle, @NonNull IAdCallback callback) {

    }

    @Override
    public void showFullScreenAd(@NonNull Activity activity, @NonNull AdShowParams bundle, @NonNull IAdCallback callback) {

    }


    @Override
    public void showInterstitialAd(@NonNull Activity activity, @NonNull AdShowParams bundle, @NonNull IAdCallback callback) {

    }

    @Override
    public void showRewardAd(@NonNull Activity activity, @NonNull AdShowParams bundle, @NonNull IAdCallback callback) {

    }

    @Override
    public void showSplashAd(@NonNull Activity activity, @NonNull ViewGroup viewGroup, @NonNull AdShowParams bundle, @NonNull IAdCallback callback) {

    }
}
