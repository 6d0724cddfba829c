/*
 * Holds an express ad that is set after construction and releases it through destroy. destroy does
 * nothing until an ad is set, and it reports exceptions to the crash reporter instead of
 * rethrowing them.
 */
package com.fenriria.app.ad;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.fenriria.app.router.bean.IAdView;
import com.tencent.bugly.crashreport.CrashReport;

public class TTBannerView implements IAdView {

    public TTNativeExpressAd nativeExpressAd;



    public TTBannerView(){

    }

    /**
     * Replacing the ad does not destroy the previous one; destroy releases only the ad set most
     * recently.
     */
    public void setNativeExpressAd(TTNativeExpressAd expressAd){
        nativeExpressAd=expressAd;
    }
    @Override
    public void destroy() {
        try {
            if (nativeExpressAd != null) {
                nativeExpressAd.destroy();
            }
        }catch (Exception e){
            CrashReport.postCatchedException(new Exception("销毁CSJBanner广告位异学常",e));
        }
    }
}
