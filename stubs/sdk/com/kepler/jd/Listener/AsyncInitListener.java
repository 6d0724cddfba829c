// Stand-in for the JD Kepler sign-in SDK (com.kepler.jd, not served): result of the async init.
package com.kepler.jd.Listener;

public interface AsyncInitListener {
    void onSuccess();

    void onFailure();
}
