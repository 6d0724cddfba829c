package com.fenriria.app.router.services;

import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.dj.xny.common.IValueCallback;

/**
 * App state shared with the other modules: login, token, device and the page navigation callback.
 */
public interface IAppService extends IProvider {
    void logout();

    /** A 401 from the server: the session is gone. */
    void onUnauthorized();

    void showCustomerDialog(FragmentManager fragmentManager);

    String getDeviceId();

    String getToken();

    String getUserId();

    /** The H5 version, sent as the pages' time parameter. */
    String getTime();

    boolean isLogin();

    void setNavigationCallback(IValueCallback<Integer> navigationCallback);

    IValueCallback<Integer> getNavigationCallback();

    String getWxOpenAppId();

    String getPid();
}
