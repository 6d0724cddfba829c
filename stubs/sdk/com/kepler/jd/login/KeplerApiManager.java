// Stand-in for the JD Kepler sign-in SDK (com.kepler.jd, not served): gives the web-view service.
package com.kepler.jd.login;

public class KeplerApiManager {
    private static final KeplerWebViewService SERVICE = new KeplerWebViewService();

    public static KeplerWebViewService getWebViewService() {
        return SERVICE;
    }
}
