// Stand-in for the JD Kepler sign-in SDK (com.kepler.jd, not served): the web-view client handed
// to the SDK at init; it carries nothing here.
package com.kepler.jd.sdk.hybrid.webview;

public class JDWebC {
    private JDWebC() {
    }

    public static JDWebC create() {
        return new JDWebC();
    }
}
