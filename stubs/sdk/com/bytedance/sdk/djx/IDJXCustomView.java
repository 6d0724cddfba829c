// Stand-in for the short-drama SDK com.bytedance.sdk.djx (not served): an app-made view the SDK places in its feed.
package com.bytedance.sdk.djx;

import android.view.View;

public interface IDJXCustomView {

    interface IDJXNotifyListener {
    }

    void notifyListener(IDJXNotifyListener listener);

    View bindHolder(int position, int viewType);

    void createHolder(int position, int viewType);

    void selectHolder(int position, int viewType);

    void onDestroy();
}
