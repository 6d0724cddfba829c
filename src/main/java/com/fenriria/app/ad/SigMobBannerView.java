/*
 * Wraps a banner view as an IAdView so callers can release it through destroy. destroy skips a
 * null banner and reports any exception thrown during destruction to the crash reporter instead of
 * rethrowing it.
 */
package com.fenriria.app.ad;

import com.fenriria.app.router.bean.IAdView;
import com.tencent.bugly.crashreport.CrashReport;
import com.velrilio.sdk.banner.WMBannerView;

/**
 * SigMob Banner广告包装
 */
public class SigMobBannerView implements IAdView
{
    /**
     * 横幅广告
     */
    public WMBannerView bannerView;


    public SigMobBannerView(WMBannerView bannerView){
        this.bannerView=bannerView;
    }

    @Override
    public void destroy() {
        try {
            if (bannerView != null) {
                bannerView.destroy();
            }
        }catch (Exception e){
            CrashReport.postCatchedException(new Exception("销毁SigMob Banner广告位异学常",e));
        }
    }
}
