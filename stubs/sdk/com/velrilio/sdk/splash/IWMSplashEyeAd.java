// Stand-in for the com.velrilio.sdk ad SDK (SigMob/ToBid-like, not served): the small "splash eye" window some splash ads leave after closing (this one
// leaves none, so the close reports null for it).
package com.velrilio.sdk.splash;

public interface IWMSplashEyeAd {
}
