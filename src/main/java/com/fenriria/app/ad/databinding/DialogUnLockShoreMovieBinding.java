/*
 * Holds the views of R.layout.dialog_un_lock_shore_movie: a ConstraintLayout root with two
 * FrameLayouts, two clickable ImageViews, an inner ConstraintLayout and three TextViews. inflate
 * builds the tree and passes it to bind. bind looks up eight IDs in order and throws on the first
 * missing one, so any instance it returns has every field set.
 */
package com.fenriria.app.ad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenriria.app.ad.R;

public final class DialogUnLockShoreMovieBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * adLayoutBottom and adLayoutTop are separate FrameLayouts with IDs ad_layout_bottom and
   * ad_layout_top; both must exist for bind to succeed.
   */
  @NonNull
  public final FrameLayout adLayoutBottom;

  @NonNull
  public final FrameLayout adLayoutTop;

  /**
   * btnCancel and btnUnLock are ImageViews, not buttons; the layout views must be ImageView or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ImageView btnCancel;

  @NonNull
  public final ImageView btnUnLock;

  /**
   * The child with ID lc_content, not the root, although both are ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout lcContent;

  @NonNull
  public final TextView txTime;

  @NonNull
  public final TextView txUnLockCount;

  @NonNull
  public final TextView txUnLockDesc;

  private DialogUnLockShoreMovieBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adLayoutBottom, @NonNull FrameLayout adLayoutTop,
      @NonNull ImageView btnCancel, @NonNull ImageView btnUnLock,
      @NonNull ConstraintLayout lcContent, @NonNull TextView txTime,
      @NonNull TextView txUnLockCount, @NonNull TextView txUnLockDesc) {
    this.rootView = rootView;
    this.adLayoutBottom = adLayoutBottom;
    this.adLayoutTop = adLayoutTop;
    this.btnCancel = btnCancel;
    this.btnUnLock = btnUnLock;
    this.lcContent = lcContent;
    this.txTime = txTime;
    this.txUnLockCount = txUnLockCount;
    this.txUnLockDesc = txUnLockDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUnLockShoreMovieBinding inflate(@NonNull LayoutInflater inflater) {
    // Standalone tree with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUnLockShoreMovieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; attaching is done by the addView below only when
    // attachToParent is true, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_un_lock_shore_movie, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUnLockShoreMovieBinding bind(@NonNull View rootView) {
    // id keeps the ID of the lookup in progress, so after a break it identifies the missing view.
    // If btn_un_lock is absent, for example, id equals R.id.btn_un_lock and lc_content and the
    // later IDs are never checked.
    int id;
    missingId: {
      id = R.id.ad_layout_bottom;
      FrameLayout adLayoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (adLayoutBottom == null) {
        break missingId;
      }

      id = R.id.ad_layout_top;
      FrameLayout adLayoutTop = ViewBindings.findChildViewById(rootView, id);
      if (adLayoutTop == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      ImageView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_un_lock;
      ImageView btnUnLock = ViewBindings.findChildViewById(rootView, id);
      if (btnUnLock == null) {
        break missingId;
      }

      id = R.id.lc_content;
      ConstraintLayout lcContent = ViewBindings.findChildViewById(rootView, id);
      if (lcContent == null) {
        break missingId;
      }

      id = R.id.tx_time;
      TextView txTime = ViewBindings.findChildViewById(rootView, id);
      if (txTime == null) {
        break missingId;
      }

      id = R.id.tx_un_lock_count;
      TextView txUnLockCount = ViewBindings.findChildViewById(rootView, id);
      if (txUnLockCount == null) {
        break missingId;
      }

      id = R.id.tx_un_lock_desc;
      TextView txUnLockDesc = ViewBindings.findChildViewById(rootView, id);
      if (txUnLockDesc == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the cast requires the layout root to be a
      // ConstraintLayout.
      return new DialogUnLockShoreMovieBinding((ConstraintLayout) rootView, adLayoutBottom,
          adLayoutTop, btnCancel, btnUnLock, lcContent, txTime, txUnLockCount, txUnLockDesc);
    }
    // Converts the ID to its resource name so the NullPointerException message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
