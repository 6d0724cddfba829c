/*
 * Binds the eight child views of the dialog_share layout, which has a ConstraintLayout root, to
 * public final fields. inflate inflates the layout and hands its root to bind, and bind can also
 * be called directly on a root inflated elsewhere. bind builds the object only when every view is
 * found; otherwise it throws and names the first missing id.
 */
package com.fenriria.kaixin.app.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenriria.kaixin.app.main.R;
import com.youth.banner.Banner;
import com.youth.banner.indicator.DrawableIndicator;

public final class DialogShareBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Banner bannerView;

    @NonNull
    public final TextView btnCancel;

    @NonNull
    public final TextView btnCopyLink;

    @NonNull
    public final TextView btnSaveImg;

    @NonNull
    public final TextView btnShareWx;

    @NonNull
    public final TextView btnShareWxMoments;

    @NonNull
    public final DrawableIndicator indicatorView;

    @NonNull
    public final LinearLayout shareButtonLayout;

    private DialogShareBinding(@NonNull ConstraintLayout rootView, @NonNull Banner bannerView,
            @NonNull TextView btnCancel, @NonNull TextView btnCopyLink,
            @NonNull TextView btnSaveImg, @NonNull TextView btnShareWx,
            @NonNull TextView btnShareWxMoments, @NonNull DrawableIndicator indicatorView,
            @NonNull LinearLayout shareButtonLayout) {
        this.rootView = rootView;
        this.bannerView = bannerView;
        this.btnCancel = btnCancel;
        this.btnCopyLink = btnCopyLink;
        this.btnSaveImg = btnSaveImg;
        this.btnShareWx = btnShareWx;
        this.btnShareWxMoments = btnShareWxMoments;
        this.indicatorView = indicatorView;
        this.shareButtonLayout = shareButtonLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogShareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogShareBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater give the root layout params from it, and false keeps
        // inflate returning the inflated root rather than parent. When attachToParent is true,
        // parent must be non-null, since addView is then called on it.
        View root = inflater.inflate(R.layout.dialog_share, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogShareBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id, so the error names the first missing view.
        int id;
        // Each lookup stores its id before searching, and a null result breaks out of this block
        // to the throw, with id still holding the failed id. If btn_copy_link is absent, the
        // banner_view and btn_cancel lookups succeed, the third one breaks, and the message names
        // btn_copy_link.
        missingId: {
            id = R.id.banner_view;
            Banner bannerView = ViewBindings.findChildViewById(rootView, id);
            if (bannerView == null) {
                break missingId;
            }

            id = R.id.btn_cancel;
            TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btn_copy_link;
            TextView btnCopyLink = ViewBindings.findChildViewById(rootView, id);
            if (btnCopyLink == null) {
                break missingId;
            }

            id = R.id.btn_save_img;
            TextView btnSaveImg = ViewBindings.findChildViewById(rootView, id);
            if (btnSaveImg == null) {
                break missingId;
            }

            id = R.id.btn_share_wx;
            TextView btnShareWx = ViewBindings.findChildViewById(rootView, id);
            if (btnShareWx == null) {
                break missingId;
            }

            id = R.id.btn_share_wx_moments;
            TextView btnShareWxMoments = ViewBindings.findChildViewById(rootView, id);
            if (btnShareWxMoments == null) {
                break missingId;
            }

            id = R.id.indicator_view;
            // DrawableIndicator comes from the same library package as Banner. As with every
            // lookup here, the layout must declare that class or a subclass under indicator_view,
            // or the cast on assignment throws ClassCastException instead of the missing-view
            // error.
            DrawableIndicator indicatorView = ViewBindings.findChildViewById(rootView, id);
            if (indicatorView == null) {
                break missingId;
            }

            id = R.id.share_button_layout;
            LinearLayout shareButtonLayout = ViewBindings.findChildViewById(rootView, id);
            if (shareButtonLayout == null) {
                break missingId;
            }

            // The root cast runs only after every child lookup, so a missing child is reported
            // ahead of a root of the wrong type.
            return new DialogShareBinding((ConstraintLayout) rootView, bannerView, btnCancel,
                    btnCopyLink, btnSaveImg, btnShareWx, btnShareWxMoments, indicatorView,
                    shareButtonLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
