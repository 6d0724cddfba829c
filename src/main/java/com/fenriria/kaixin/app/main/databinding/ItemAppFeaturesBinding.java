/*
 * Binds the icon ImageView and the name TextView of the item_app_features layout, whose root is a
 * LinearLayout, to final fields. Callers get an instance through inflate, or call bind on an
 * existing root; bind throws naming the first missing id.
 */
package com.fenriria.kaixin.app.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenriria.kaixin.app.main.R;

public final class ItemAppFeaturesBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView appFeaturesIcon;

    @NonNull
    public final TextView appFeaturesName;

    private ItemAppFeaturesBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView appFeaturesIcon, @NonNull TextView appFeaturesName) {
        this.rootView = rootView;
        this.appFeaturesIcon = appFeaturesIcon;
        this.appFeaturesName = appFeaturesName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAppFeaturesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAppFeaturesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false gives the root layout params derived from parent but keeps it
        // detached until addView, which requires parent to be non-null.
        View root = inflater.inflate(R.layout.item_app_features, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAppFeaturesBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id, so the error names the first missing view.
        int id;
        // The icon is looked up before the name, so a layout lacking both views reports
        // app_features_icon.
        missingId: {
            id = R.id.app_features_icon;
            ImageView appFeaturesIcon = ViewBindings.findChildViewById(rootView, id);
            if (appFeaturesIcon == null) {
                break missingId;
            }

            id = R.id.app_features_name;
            TextView appFeaturesName = ViewBindings.findChildViewById(rootView, id);
            if (appFeaturesName == null) {
                break missingId;
            }

            // Casting to LinearLayout requires the layout's root to be one, and this cast runs
            // only after both children are found.
            return new ItemAppFeaturesBinding((LinearLayout) rootView, appFeaturesIcon,
                    appFeaturesName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
