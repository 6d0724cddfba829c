/*
 * Binds the short-movie detail layout to typed fields: a LinearLayout root plus eleven required
 * child views. inflate inflates the layout resource without attaching it, optionally adds the
 * result to the parent, and always hands the root to bind. bind looks up each child by id in a
 * fixed order. At the first id with no matching view it throws a NullPointerException carrying
 * that id's resource name, so any binding it returns has every field non-null.
 */
package com.fenriria.app.ad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.fenriria.app.ad.R;

public final class ActivityCsjShortMovieDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, so callers attach or show the whole layout
   * through that method.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout appBarLayout;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final CardView btnPlay;

  /**
   * Like every public field here, it is final and set once in the constructor, so it points at the
   * same view for the binding's whole life.
   */
  @NonNull
  public final RecyclerView commendRecyclerView;

  @NonNull
  public final ImageView imgCover;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView txInfo;

  @NonNull
  public final TextView txInfoTips;

  @NonNull
  public final TextView txTitle;

  @NonNull
  public final TextView txTotal;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so instances come only from bind, which passes views already checked for null.
   */
  private ActivityCsjShortMovieDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout appBarLayout, @NonNull ImageView btnBack, @NonNull CardView btnPlay,
      @NonNull RecyclerView commendRecyclerView, @NonNull ImageView imgCover,
      @NonNull TabLayout tabLayout, @NonNull TextView txInfo, @NonNull TextView txInfoTips,
      @NonNull TextView txTitle, @NonNull TextView txTotal, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnBack = btnBack;
    this.btnPlay = btnPlay;
    this.commendRecyclerView = commendRecyclerView;
    this.imgCover = imgCover;
    this.tabLayout = tabLayout;
    this.txInfo = txInfo;
    this.txInfoTips = txInfoTips;
    this.txTitle = txTitle;
    this.txTotal = txTotal;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCsjShortMovieDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument form with no parent and false, so the view is never attached and
    // its root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCsjShortMovieDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but attachment
    // stays false here and is done below, so bind always receives the inflated root itself rather
    // than the parent.
    View root = inflater.inflate(R.layout.activity_csj_short_movie_detail, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent; with a null parent this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCsjShortMovieDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out of this labeled block to the error path below, with id still
    // holding the id that failed.
    missingId: {
      // id is assigned before every lookup so the error message names the view that was actually
      // missing.
      id = R.id.app_bar_layout;
      // Searches below the root for this id; a null result means the layout has no such child and
      // binding stops.
      LinearLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_play;
      CardView btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.commend_recycler_view;
      RecyclerView commendRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (commendRecyclerView == null) {
        break missingId;
      }

      id = R.id.img_cover;
      ImageView imgCover = ViewBindings.findChildViewById(rootView, id);
      if (imgCover == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tx_info;
      TextView txInfo = ViewBindings.findChildViewById(rootView, id);
      if (txInfo == null) {
        break missingId;
      }

      id = R.id.tx_info_tips;
      TextView txInfoTips = ViewBindings.findChildViewById(rootView, id);
      if (txInfoTips == null) {
        break missingId;
      }

      id = R.id.tx_title;
      TextView txTitle = ViewBindings.findChildViewById(rootView, id);
      if (txTitle == null) {
        break missingId;
      }

      id = R.id.tx_total;
      TextView txTotal = ViewBindings.findChildViewById(rootView, id);
      if (txTotal == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Runs only when all eleven lookups succeeded; the cast requires the root to be a
      // LinearLayout and throws ClassCastException for any other root type.
      return new ActivityCsjShortMovieDetailBinding((LinearLayout) rootView, appBarLayout, btnBack,
          btnPlay, commendRecyclerView, imgCover, tabLayout, txInfo, txInfoTips, txTitle, txTotal,
          viewPager);
    }
    // getResourceName gives the full package:type/entry name, so a missing back button would be
    // reported with a name ending in id/btn_back.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
