/*
 * Binds the item_short_movie_pay_history layout: a ConstraintLayout root with an image view and
 * two text views, using the ids img_cover, tx_count and tx_name that item_short_movie and
 * item_short_movie_search also use. Each lookup searches only below this rootView, so the shared
 * ids do not clash across the layouts. inflate creates the tree and passes it to bind. bind
 * returns a holder only when all three children are found, and otherwise throws naming the first
 * missing one.
 */
package com.fenriria.app.ad.databinding;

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

import com.fenriria.app.ad.R;

public final class ItemShortMoviePayHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgCover;

  @NonNull
  public final TextView txCount;

  @NonNull
  public final TextView txName;

  /**
   * Private; bind is the only caller and reaches it only after every lookup has succeeded.
   */
  private ItemShortMoviePayHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgCover, @NonNull TextView txCount, @NonNull TextView txName) {
    this.rootView = rootView;
    this.imgCover = imgCover;
    this.txCount = txCount;
    this.txName = txName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShortMoviePayHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShortMoviePayHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is not asked to attach. parent, if given, supplies layout params, and
    // attachToParent true requires a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.item_short_movie_pay_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShortMoviePayHistoryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Lookups follow field order img_cover, tx_count, tx_name. For example, a layout lacking
    // tx_name but holding the other two breaks on the third lookup with id set to R.id.tx_name.
    missingId: {
      id = R.id.img_cover;
      ImageView imgCover = ViewBindings.findChildViewById(rootView, id);
      if (imgCover == null) {
        break missingId;
      }

      id = R.id.tx_count;
      TextView txCount = ViewBindings.findChildViewById(rootView, id);
      if (txCount == null) {
        break missingId;
      }

      id = R.id.tx_name;
      TextView txName = ViewBindings.findChildViewById(rootView, id);
      if (txName == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root. It runs only after the three lookups succeed, so a
      // wrong root type fails here rather than at a lookup.
      return new ItemShortMoviePayHistoryBinding((ConstraintLayout) rootView, imgCover, txCount,
          txName);
    }
    // id holds the failed lookup because each step assigns it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
