/*
 * Gives typed access to a screen whose root is a FrameLayout. Its children are top and bottom
 * FrameLayout containers, a SwipeRefreshLayout, a WebView, a plain View field startBarView, and a
 * RelativeLayout toolbar with an ImageView and three TextViews. The inflate overloads load
 * R.layout.activity_main_h5 and feed bind, which resolves ten ids in order and builds the holder.
 * Any absent view stops the build, and the exception carries the missing id's name. Here getRoot
 * returns a FrameLayout, so the layout's root must be one.
 */
package com.fenriria.kaixin.app.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenriria.kaixin.app.main.R;

public final class ActivityMainH5Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout adBottomLayout;

  @NonNull
  public final FrameLayout adTopLayout;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * startBarView is typed as a plain View, so any view class found under start_bar_view is
   * accepted.
   */
  @NonNull
  public final View startBarView;

  @NonNull
  public final ImageView tbBack;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvCloseRight;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final WebView webView;

  private ActivityMainH5Binding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout adBottomLayout, @NonNull FrameLayout adTopLayout,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull View startBarView,
      @NonNull ImageView tbBack, @NonNull RelativeLayout toolbar, @NonNull TextView tvBack,
      @NonNull TextView tvCloseRight, @NonNull TextView tvTitle, @NonNull WebView webView) {
    this.rootView = rootView;
    this.adBottomLayout = adBottomLayout;
    this.adTopLayout = adTopLayout;
    this.refreshLayout = refreshLayout;
    this.startBarView = startBarView;
    this.tbBack = tbBack;
    this.toolbar = toolbar;
    this.tvBack = tvBack;
    this.tvCloseRight = tvCloseRight;
    this.tvTitle = tvTitle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // The return type narrows ViewBinding's View to FrameLayout, so callers can use FrameLayout
    // methods without casting.
    return rootView;
  }

  @NonNull
  public static ActivityMainH5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainH5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here. Attaching is done by addView below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main_h5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainH5Binding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    // The ten lookups run in field order and the first null wins. If ad_top_layout and web_view
    // are both missing, ad_top_layout is reported and web_view is never looked up.
    missingId: {
      id = R.id.ad_bottom_layout;
      // The found view is cast to the declared local type at assignment. A view with this id but
      // another class therefore throws ClassCastException rather than breaking out.
      FrameLayout adBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (adBottomLayout == null) {
        break missingId;
      }

      id = R.id.ad_top_layout;
      FrameLayout adTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (adTopLayout == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.start_bar_view;
      View startBarView = ViewBindings.findChildViewById(rootView, id);
      if (startBarView == null) {
        break missingId;
      }

      id = R.id.tb_back;
      ImageView tbBack = ViewBindings.findChildViewById(rootView, id);
      if (tbBack == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_close_right;
      TextView tvCloseRight = ViewBindings.findChildViewById(rootView, id);
      if (tvCloseRight == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a FrameLayout, matching the rootView field.
      return new ActivityMainH5Binding((FrameLayout) rootView, adBottomLayout, adTopLayout,
          refreshLayout, startBarView, tbBack, toolbar, tvBack, tvCloseRight, tvTitle, webView);
    }
    // For example, a missing tv_title leaves id at R.id.tv_title, and getResourceName turns it
    // into a "package:id/tv_title" name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
