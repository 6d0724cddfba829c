/*
 * Binds the item_short_movie_episode layout: a ConstraintLayout root holding an image view,
 * img_paying, and a text view, tx_index. inflate builds the tree from the resource and hands it to
 * bind. bind checks img_paying first, then tx_index, and constructs the holder only when both are
 * found. If either is missing it throws NullPointerException naming that id.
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

public final class ItemShortMovieEpisodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgPaying;

  @NonNull
  public final TextView txIndex;

  private ItemShortMovieEpisodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgPaying, @NonNull TextView txIndex) {
    this.rootView = rootView;
    this.imgPaying = imgPaying;
    this.txIndex = txIndex;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShortMovieEpisodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShortMovieEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent stays out of the inflater call, so parent only gives layout params. A true
    // value leads to addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_short_movie_episode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShortMovieEpisodeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Example: with both children missing, the first lookup breaks with id set to R.id.img_paying,
    // so tx_index is not checked or reported.
    missingId: {
      id = R.id.img_paying;
      ImageView imgPaying = ViewBindings.findChildViewById(rootView, id);
      if (imgPaying == null) {
        break missingId;
      }

      id = R.id.tx_index;
      TextView txIndex = ViewBindings.findChildViewById(rootView, id);
      if (txIndex == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException after both
      // lookups pass.
      return new ItemShortMovieEpisodeBinding((ConstraintLayout) rootView, imgPaying, txIndex);
    }
    // Only a break leads here, so id still holds the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
