/*
 * Wraps the short movie search screen's layout, R.layout.activity_short_movie_search. inflate
 * builds the view tree and passes it to bind. bind looks up eight required views by ID and stores
 * them in final fields, with the history section held as a nested binding rather than a plain
 * view. Any instance returned has every field set, because bind throws instead of returning a
 * partial object.
 */
package com.fenriria.app.ad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenriria.app.ad.R;
import com.fenriria.app.uikit.multistatelayout.widget.LinearStateLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityShortMovieSearchBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; it is the view given to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton btnClearSearch;

  @NonNull
  public final TextView btnSearch;

  @NonNull
  public final EditText editSearch;

  /**
   * Holds a second binding built over the view with ID ll_search_history, so that section's
   * children are reached through this object rather than through a raw View.
   */
  @NonNull
  public final LayoutShortMovieSearchHistoryBinding llSearchHistory;

  @NonNull
  public final LinearStateLayout llSearchStateLayout;

  @NonNull
  public final RecyclerView searchRecyclerView;

  @NonNull
  public final SmartRefreshLayout swipeRefreshLayout;

  private ActivityShortMovieSearchBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnBack, @NonNull ImageButton btnClearSearch,
      @NonNull TextView btnSearch, @NonNull EditText editSearch,
      @NonNull LayoutShortMovieSearchHistoryBinding llSearchHistory,
      @NonNull LinearStateLayout llSearchStateLayout, @NonNull RecyclerView searchRecyclerView,
      @NonNull SmartRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnClearSearch = btnClearSearch;
    this.btnSearch = btnSearch;
    this.editSearch = editSearch;
    this.llSearchHistory = llSearchHistory;
    this.llSearchStateLayout = llSearchStateLayout;
    this.searchRecyclerView = searchRecyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShortMovieSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShortMovieSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when a parent is given, so the parent only
    // supplies layout parameters and root stays the layout's own root. Attaching happens by hand
    // below; attachToParent true with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.activity_short_movie_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShortMovieSearchBinding bind(@NonNull View rootView) {
    // id is set before each lookup and survives the break, so the code after the block knows which
    // view was absent. For example, if btn_back and btn_clear_search are found but btn_search is
    // not, id still equals R.id.btn_search and the message names it. Lookups run in a fixed order,
    // so only the first missing view is reported.
    int id;
    missingId: {
      id = R.id.btn_back;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_clear_search;
      ImageButton btnClearSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnClearSearch == null) {
        break missingId;
      }

      id = R.id.btn_search;
      TextView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.edit_search;
      EditText editSearch = ViewBindings.findChildViewById(rootView, id);
      if (editSearch == null) {
        break missingId;
      }

      id = R.id.ll_search_history;
      View llSearchHistory = ViewBindings.findChildViewById(rootView, id);
      if (llSearchHistory == null) {
        break missingId;
      }
      // The nested binding is built as soon as its container is found, before the remaining
      // lookups run.
      LayoutShortMovieSearchHistoryBinding binding_llSearchHistory = LayoutShortMovieSearchHistoryBinding.bind(llSearchHistory);

      id = R.id.ll_search_state_layout;
      LinearStateLayout llSearchStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (llSearchStateLayout == null) {
        break missingId;
      }

      id = R.id.search_recycler_view;
      RecyclerView searchRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (searchRecyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SmartRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ActivityShortMovieSearchBinding((LinearLayout) rootView, btnBack, btnClearSearch,
          btnSearch, editSearch, binding_llSearchHistory, llSearchStateLayout, searchRecyclerView,
          swipeRefreshLayout);
    }
    // Turns the numeric ID into its resource name for the message; a missing view ends in
    // NullPointerException, never in a null return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
