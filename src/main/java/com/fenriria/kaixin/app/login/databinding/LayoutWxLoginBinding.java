/*
 * Binds the sub-layout that the login screen includes under wx_include, or that is inflated alone
 * from R.layout.layout_wx_login. bind finds two child views by id and reuses the ConstraintLayout
 * root as wxLoginLayout. It throws NullPointerException naming the first missing id.
 */
package com.fenriria.kaixin.app.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenriria.kaixin.app.login.R;

public final class LayoutWxLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgApp;

  @NonNull
  public final TextView txAppDesc;

  /**
   * Same view as the root, not a looked-up child.
   */
  @NonNull
  public final ConstraintLayout wxLoginLayout;

  private LayoutWxLoginBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgApp,
      @NonNull TextView txAppDesc, @NonNull ConstraintLayout wxLoginLayout) {
    this.rootView = rootView;
    this.imgApp = imgApp;
    this.txAppDesc = txAppDesc;
    this.wxLoginLayout = wxLoginLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWxLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWxLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as this layout's root; the attaching happens
    // separately below.
    View root = inflater.inflate(R.layout.layout_wx_login, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWxLoginBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // img_app is checked before tx_app_desc, so if both are missing only img_app is reported.
    missingId: {
      id = R.id.img_app;
      ImageView imgApp = ViewBindings.findChildViewById(rootView, id);
      if (imgApp == null) {
        break missingId;
      }

      id = R.id.tx_app_desc;
      TextView txAppDesc = ViewBindings.findChildViewById(rootView, id);
      if (txAppDesc == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, before any
      // holder is built.
      ConstraintLayout wxLoginLayout = (ConstraintLayout) rootView;

      return new LayoutWxLoginBinding((ConstraintLayout) rootView, imgApp, txAppDesc,
          wxLoginLayout);
    }
    // Only a break out of the block reaches here, with id naming the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
