/*
 * Binds the item_short_movie layout: a LinearLayout root with an image view and two text views,
 * tx_count and tx_name. inflate turns the resource into a view tree, attaching it only when asked,
 * and bind looks up the three children by id in the order img_cover, tx_count, tx_name. The holder
 * is built only when all three are present. Otherwise bind throws NullPointerException carrying
 * the resource name of the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenriria.app.ad.R;

public final class ItemShortMovieBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgCover;

  @NonNull
  public final TextView txCount;

  @NonNull
  public final TextView txName;

  private ItemShortMovieBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgCover,
      @NonNull TextView txCount, @NonNull TextView txName) {
    this.rootView = rootView;
    this.imgCover = imgCover;
    this.txCount = txCount;
    this.txName = txName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShortMovieBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShortMovieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent only supplies layout params. A true attachToParent
    // triggers addView below and then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_short_movie, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShortMovieBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Example: if img_cover is present and tx_count is missing, id is R.id.tx_count at the break
    // and tx_name is never looked up.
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

      // The cast to LinearLayout comes last, so a root of another type fails with
      // ClassCastException only after all three children resolve.
      return new ItemShortMovieBinding((LinearLayout) rootView, imgCover, txCount, txName);
    }
    // Only a break reaches here, so id is the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
