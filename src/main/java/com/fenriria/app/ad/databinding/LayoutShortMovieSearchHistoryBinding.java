/*
 * Holds typed references to the root ConstraintLayout of the short-movie search history layout and
 * three of its child views, each looked up by id once. Callers either inflate the layout through
 * inflate, which always ends in bind, or call bind on a view they already inflated. bind throws a
 * NullPointerException naming the first required id it cannot find. After that, views are reached
 * through the public final fields instead of repeated lookups.
 */
package com.fenriria.app.ad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenriria.app.ad.R;
import com.fenriria.app.uikit.multistatelayout.widget.LinearStateLayout;

public final class LayoutShortMovieSearchHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnClearSearchHistory;

  @NonNull
  public final LinearStateLayout llStateLayout;

  @NonNull
  public final RecyclerView searchHistoryRecyclerView;

  private LayoutShortMovieSearchHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnClearSearchHistory, @NonNull LinearStateLayout llStateLayout,
      @NonNull RecyclerView searchHistoryRecyclerView) {
    this.rootView = rootView;
    this.btnClearSearchHistory = btnClearSearchHistory;
    this.llStateLayout = llStateLayout;
    this.searchHistoryRecyclerView = searchHistoryRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShortMovieSearchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShortMovieSearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attaching is requested, so the root view is returned
    // rather than the parent; the root is added by hand below. Passing parent still lets its
    // layout params apply to the root.
    View root = inflater.inflate(R.layout.layout_short_movie_search_history, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShortMovieSearchHistoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing child can be reported by name.
    int id;
    // Any failed lookup breaks out of this labelled block with id still holding the missing view's
    // id, which skips the constructor.
    missingId: {
      id = R.id.btn_clear_search_history;
      TextView btnClearSearchHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnClearSearchHistory == null) {
        break missingId;
      }

      id = R.id.ll_state_layout;
      LinearStateLayout llStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (llStateLayout == null) {
        break missingId;
      }

      id = R.id.search_history_recycler_view;
      RecyclerView searchHistoryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryRecyclerView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new LayoutShortMovieSearchHistoryBinding((ConstraintLayout) rootView,
          btnClearSearchHistory, llStateLayout, searchHistoryRecyclerView);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
