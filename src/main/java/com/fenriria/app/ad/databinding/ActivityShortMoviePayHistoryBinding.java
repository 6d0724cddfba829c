/*
 * Binds the pay-history layout: a LinearLayout root and six required children. The children are
 * the toolbar, back button, state layout, refresh layout, recycler list and bottom ad container.
 * Creation runs inflate, then bind. bind either returns a binding whose fields are all non-null or
 * throws a NullPointerException naming the first missing id in lookup order.
 */
package com.fenriria.app.ad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenriria.app.ad.R;
import com.fenriria.app.uikit.multistatelayout.widget.LinearStateLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * 支付历史记录页面
 */
public final class ActivityShortMoviePayHistoryBinding implements ViewBinding {
  /**
   * The layout's own top-level LinearLayout, not the optional parent passed to inflate.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * 底部广告布局
   */
  @NonNull
  public final FrameLayout adBottomLayout;

  /**
   * 返回按钮
   */
  @NonNull
  public final ImageView btnBack;

  /**
   * 状态布局
   */
  @NonNull
  public final LinearStateLayout llStateLayout;

  /**
   * Final and set once by bind, so swapping the list view means building a new binding.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * bind fails if refresh_layout is absent, so this is never null in a returned binding.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * 标题栏
   */
  @NonNull
  public final RelativeLayout toolbar;

  /**
   * Only bind calls this, after checking each argument for null.
   */
  private ActivityShortMoviePayHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout adBottomLayout, @NonNull ImageView btnBack,
      @NonNull LinearStateLayout llStateLayout, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RelativeLayout toolbar) {
    this.rootView = rootView;
    this.adBottomLayout = adBottomLayout;
    this.btnBack = btnBack;
    this.llStateLayout = llStateLayout;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShortMoviePayHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params for the root, so its
    // layout_width and layout_height attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShortMoviePayHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachment off even when the caller asked to attach, because the inflater
    // would otherwise return the parent and bind would search under the wrong view.
    View root = inflater.inflate(R.layout.activity_short_movie_pay_history, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShortMoviePayHistoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in field order, ad_bottom_layout first and toolbar last, so if both were missing
    // the message would name ad_bottom_layout.
    missingId: {
      id = R.id.ad_bottom_layout;
      FrameLayout adBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (adBottomLayout == null) {
        break missingId;
      }

      // The detail binding also looks up btn_back, but each binding searches only its own root, so
      // the shared id does not clash.
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.ll_state_layout;
      LinearStateLayout llStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (llStateLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all six lookups returned views; casting the root to LinearLayout throws
      // ClassCastException for any other root type.
      return new ActivityShortMoviePayHistoryBinding((LinearLayout) rootView, adBottomLayout,
          btnBack, llStateLayout, recyclerView, refreshLayout, toolbar);
    }
    // After a break, id holds the failed id, and its resource name becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
