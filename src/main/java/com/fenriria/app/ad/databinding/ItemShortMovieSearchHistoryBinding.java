/*
 * Binds the item_short_movie_search_history layout: a CardView root with a single text view,
 * tx_value. inflate creates the tree and passes it to bind. bind looks up tx_value and either
 * returns the holder or throws NullPointerException naming the missing id.
 */
package com.fenriria.app.ad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenriria.app.ad.R;

public final class ItemShortMovieSearchHistoryBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView txValue;

  private ItemShortMovieSearchHistoryBinding(@NonNull CardView rootView,
      @NonNull TextView txValue) {
    this.rootView = rootView;
    this.txValue = txValue;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShortMovieSearchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShortMovieSearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach. parent only supplies layout params, and attachToParent true
    // requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_short_movie_search_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShortMovieSearchHistoryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // With one lookup, the break can only leave id equal to R.id.tx_value.
    missingId: {
      id = R.id.tx_value;
      TextView txValue = ViewBindings.findChildViewById(rootView, id);
      if (txValue == null) {
        break missingId;
      }

      // rootView must be a CardView. The cast runs after tx_value is found, so a wrong root type
      // throws ClassCastException here.
      return new ItemShortMovieSearchHistoryBinding((CardView) rootView, txValue);
    }
    // getResourceName turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
