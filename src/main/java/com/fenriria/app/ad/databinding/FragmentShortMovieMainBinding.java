/*
 * Binds the fragment_short_movie_main layout: a LinearLayout root holding a history image button,
 * a search card, a LinearLayout under the smart_refresh id, a tab layout, a top view and a
 * ViewPager2. inflate creates the tree from the resource, attaches it only on request, and passes
 * it to bind. bind looks up the six children by id in a fixed order and builds the holder only
 * when every lookup succeeds. The public fields are final and non-null, so callers can use them
 * without checks once bind has returned.
 */
package com.fenriria.app.ad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.fenriria.app.ad.R;

public final class FragmentShortMovieMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnHistory;

  @NonNull
  public final CardView btnSearch;

  /**
   * In this layout the smart_refresh id is a plain LinearLayout, while fragment_short_movie binds
   * the same id as a SmartRefreshLayout. The declared type must match the view in this layout's
   * XML, or the lookup in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout smartRefresh;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final View topLayout;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentShortMovieMainBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnHistory, @NonNull CardView btnSearch,
      @NonNull LinearLayout smartRefresh, @NonNull TabLayout tabLayout, @NonNull View topLayout,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnHistory = btnHistory;
    this.btnSearch = btnSearch;
    this.smartRefresh = smartRefresh;
    this.tabLayout = tabLayout;
    this.topLayout = topLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShortMovieMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout params and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShortMovieMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed on to the inflater. A true value instead leads to addView on
    // the next line, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_short_movie_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShortMovieMainBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Example: if btn_history and btn_search resolve but smart_refresh does not, id equals
    // R.id.smart_refresh when the break fires, and the tab_layout, top_layout and view_pager
    // lookups are skipped.
    missingId: {
      id = R.id.btn_history;
      ImageButton btnHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnHistory == null) {
        break missingId;
      }

      id = R.id.btn_search;
      CardView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.smart_refresh;
      LinearLayout smartRefresh = ViewBindings.findChildViewById(rootView, id);
      if (smartRefresh == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.top_layout;
      View topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all six children are found, so a wrong root
      // type shows up as ClassCastException even when no child is missing.
      return new FragmentShortMovieMainBinding((LinearLayout) rootView, btnHistory, btnSearch,
          smartRefresh, tabLayout, topLayout, viewPager);
    }
    // Only a break reaches this line, so id identifies the first child not found, and
    // getResourceName turns it into a readable name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
