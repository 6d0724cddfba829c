/*
 * Callback that hands back either a ready ad appliance of any BaseAdAppliance subtype or an error
 * message.
 */
package com.fenriria.app.ad.base;

public interface IAdApplianceCallback {
    <T extends BaseAdAppliance> void onAppliance(T t);

    void onError(String message);
}
