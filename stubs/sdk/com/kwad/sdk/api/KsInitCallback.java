// Stand-in for the Kuaishou ad SDK com.kwad.sdk.api (not served): the result of the SDK start.
package com.kwad.sdk.api;

public interface KsInitCallback {
    void onSuccess();

    void onFail(int code, String msg);
}
