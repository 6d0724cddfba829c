/*
 * Supplies the drama SDK with ad hooks driven by a CSJShortMovieExtConfig that is read on every
 * call. When the banner flag is set, each of the two banner methods returns a new screen-wide,
 * 300-pixel-high red layout; otherwise they return null. The draw-view method builds a
 * CustomDrawView from the config's draw info, but only when draw insertion is on. The positions
 * method parses a comma-separated string into integers.
 */
package com.fenriria.app.ad.csj;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.bytedance.sdk.djx.IDJXCustomView;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaAdCustomProvider;
import com.dj.xny.common.utils.PxUtils;
import com.fenriria.app.router.bean.AdNetworkType;
import com.fenriria.app.router.bean.CSJShortMovieExtConfig;

import java.util.ArrayList;
import java.util.List;

public class DramaAdCustomProvider extends IDJXDramaAdCustomProvider {

    public Context context;

    public CSJShortMovieExtConfig extConfig;

    public DramaAdCustomProvider(Context context, CSJShortMovieExtConfig extConfig) {
        this.context = context;
        this.extConfig = extConfig;
    }

    @Nullable
    @Override
    public View getDrawBoxAdBannerView() {
        // Because the flag is read per call, changing it in extConfig affects the next banner
        // request.
        if (extConfig.getShowBannerAd()) {
            LinearLayout layout = new LinearLayout(context);
            // Width is the screen width in pixels and height a fixed 300 pixels, since
            // LayoutParams sizes are raw pixels.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(PxUtils.INSTANCE.screenWidthPx(context), 300);
            layout.setLayoutParams(layoutParams);
            layout.setBackgroundColor(Color.RED);

            return layout;
        } else {
            return null;
        }

    }

    @Nullable
    @Override
    public View getDetailAdBannerView() {

        // Same rule and view as the draw-box banner, with a fresh layout built on each call.
        if (extConfig.getShowBannerAd()) {
            LinearLayout layout = new LinearLayout(context);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(PxUtils.INSTANCE.screenWidthPx(context), 300);
            layout.setLayoutParams(layoutParams);
            layout.setBackgroundColor(Color.RED);

            return layout;
        } else {
            return null;
        }
    }

    @Nullable
    @Override
    public IDJXCustomView getDetailAdDrawView() {
        // With draw insertion off, no CustomDrawView is created.
        if (!extConfig.getInsertDrawAd()) {
            return null;
        }

        // getDrawInfo must be non-null when insertion is on; its network value goes through
        // AdNetworkType.fromValue before CustomDrawView receives it.
        return new CustomDrawView(context, AdNetworkType.Companion.fromValue(extConfig.getDrawInfo().getNetworkType()), extConfig.getDrawInfo().getAppId(), extConfig.getDrawInfo().getCode());
    }

    @Nullable
    @Override
    public List<Integer> getDetailDrawAdPositions() {
        List<Integer> list = new ArrayList<>();

        // TextUtils.isEmpty is true for null as well as "", so both give an empty list rather than
        // an error.
        if (TextUtils.isEmpty(extConfig.getDrawInsertPositions())) {
            return list;
        }

        // For "3,,7", split gives "3", "", "7", and the empty piece is skipped below, giving [3,
        // 7]; trailing empty pieces, as in "3,7,", are dropped by split itself.
        String[] arr = extConfig.getDrawInsertPositions().split(",");
        for (String s : arr) {
            if (!TextUtils.isEmpty(s)) {
                // Integer.valueOf throws NumberFormatException for pieces with spaces or
                // non-digits, such as the " 7" in "3, 7".
                list.add(Integer.valueOf(s));
            }
        }

        return list;
    }
}
