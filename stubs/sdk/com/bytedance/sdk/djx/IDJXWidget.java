// Stand-in for the short-drama SDK com.bytedance.sdk.djx (not served): a widget the SDK builds; its fragment is what the app shows.
package com.bytedance.sdk.djx;

import androidx.fragment.app.Fragment;

public interface IDJXWidget {
    Fragment getFragment();
}
