/*
 * Holds the views of R.layout.dialog_sing: a ConstraintLayout root with two FrameLayouts, a close
 * ImageButton, an OK TextView, an inner ConstraintLayout and four TextViews. inflate builds the
 * tree and hands it to bind. bind checks nine IDs in a fixed order and either returns a fully
 * populated instance or throws naming the first absent ID.
 */
package com.fenriria.app.ad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenriria.app.ad.R;

public final class DialogSingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * adLayout and adLayoutTop are distinct FrameLayouts, IDs ad_layout and ad_layout_top, and bind
   * requires both.
   */
  @NonNull
  public final FrameLayout adLayout;

  @NonNull
  public final FrameLayout adLayoutTop;

  @NonNull
  public final ImageButton btnClose;

  /**
   * A TextView in the layout, not a Button; any other view type there fails with
   * ClassCastException when bind assigns it.
   */
  @NonNull
  public final TextView btnOk;

  /**
   * The child with ID lc_content, separate from the root even though both are ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout lcContent;

  @NonNull
  public final TextView txAmount;

  @NonNull
  public final TextView txRewardDesc;

  @NonNull
  public final TextView txTime;

  @NonNull
  public final TextView txTitle;

  private DialogSingBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adLayout,
      @NonNull FrameLayout adLayoutTop, @NonNull ImageButton btnClose, @NonNull TextView btnOk,
      @NonNull ConstraintLayout lcContent, @NonNull TextView txAmount,
      @NonNull TextView txRewardDesc, @NonNull TextView txTime, @NonNull TextView txTitle) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.adLayoutTop = adLayoutTop;
    this.btnClose = btnClose;
    this.btnOk = btnOk;
    this.lcContent = lcContent;
    this.txAmount = txAmount;
    this.txRewardDesc = txRewardDesc;
    this.txTime = txTime;
    this.txTitle = txTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSingBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form with no parent, so the result is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false; the parent only supplies layout parameters, and addView
    // below attaches only when asked, needing a non-null parent.
    View root = inflater.inflate(R.layout.dialog_sing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSingBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so on break it names the view that was not found. For
    // example, if everything up to btn_ok is found but lc_content is absent, id equals
    // R.id.lc_content and later IDs are never checked.
    int id;
    missingId: {
      id = R.id.ad_layout;
      FrameLayout adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.ad_layout_top;
      FrameLayout adLayoutTop = ViewBindings.findChildViewById(rootView, id);
      if (adLayoutTop == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.lc_content;
      ConstraintLayout lcContent = ViewBindings.findChildViewById(rootView, id);
      if (lcContent == null) {
        break missingId;
      }

      id = R.id.tx_amount;
      TextView txAmount = ViewBindings.findChildViewById(rootView, id);
      if (txAmount == null) {
        break missingId;
      }

      id = R.id.tx_reward_desc;
      TextView txRewardDesc = ViewBindings.findChildViewById(rootView, id);
      if (txRewardDesc == null) {
        break missingId;
      }

      id = R.id.tx_time;
      TextView txTime = ViewBindings.findChildViewById(rootView, id);
      if (txTime == null) {
        break missingId;
      }

      id = R.id.tx_title;
      TextView txTitle = ViewBindings.findChildViewById(rootView, id);
      if (txTitle == null) {
        break missingId;
      }

      // Runs only after all nine lookups succeed; the root must be a ConstraintLayout or the cast
      // throws.
      return new DialogSingBinding((ConstraintLayout) rootView, adLayout, adLayoutTop, btnClose,
          btnOk, lcContent, txAmount, txRewardDesc, txTime, txTitle);
    }
    // Resolves the ID to its resource name for the message, so the thrown NullPointerException
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
