/*
 * Binds the item_short_movie_search layout: a ConstraintLayout root holding an image view and
 * three text views, tx_count, tx_desc and tx_name. It shares img_cover, tx_count and tx_name with
 * the other item layouts, and adds tx_desc. inflate builds the tree from the resource and calls
 * bind. bind resolves the four children in a fixed order and builds the holder only when all are
 * present. Otherwise it throws with the resource name of the first id not found.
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

public final class ItemShortMovieSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgCover;

  @NonNull
  public final TextView txCount;

  @NonNull
  public final TextView txDesc;

  @NonNull
  public final TextView txName;

  private ItemShortMovieSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgCover, @NonNull TextView txCount, @NonNull TextView txDesc,
      @NonNull TextView txName) {
    this.rootView = rootView;
    this.imgCover = imgCover;
    this.txCount = txCount;
    this.txDesc = txDesc;
    this.txName = txName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShortMovieSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShortMovieSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is kept away from the inflater. A true value means addView below is called on
    // parent, which must then be non-null.
    View root = inflater.inflate(R.layout.item_short_movie_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShortMovieSearchBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Order is img_cover, tx_count, tx_desc, tx_name. Example: if tx_count and tx_desc are both
    // missing, id is R.id.tx_count at the break, so tx_desc is not reported.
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

      id = R.id.tx_desc;
      TextView txDesc = ViewBindings.findChildViewById(rootView, id);
      if (txDesc == null) {
        break missingId;
      }

      id = R.id.tx_name;
      TextView txName = ViewBindings.findChildViewById(rootView, id);
      if (txName == null) {
        break missingId;
      }

      // rootView is cast only after all four lookups succeed, so a root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new ItemShortMovieSearchBinding((ConstraintLayout) rootView, imgCover, txCount,
          txDesc, txName);
    }
    // Only a break leads here, so id names the first child not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
