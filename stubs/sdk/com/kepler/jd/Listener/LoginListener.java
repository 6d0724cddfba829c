// Stand-in for the JD Kepler sign-in SDK (com.kepler.jd, not served): result of a sign-in.
package com.kepler.jd.Listener;

public interface LoginListener {
    void authSuccess();

    void authFailed(int errorCode);
}
