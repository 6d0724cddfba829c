/*
 * Binds the layout_permission_confirm layout, whose root is a RoundLinearLayout, to typed fields
 * for a title, a message, a cancel TextView and a confirm RoundTextView. The inflate overloads
 * create the tree and route its root into bind. bind finds the four children by id in a fixed
 * order and builds the binding only when none is missing. A missing child ends in a
 * NullPointerException that carries its resource name.
 */
package com.fenriria.kaixin.app.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dj.xny.common.views.roundView.RoundLinearLayout;
import com.dj.xny.common.views.roundView.RoundTextView;
import com.fenriria.kaixin.app.main.R;

public final class LayoutPermissionConfirmBinding implements ViewBinding {
  @NonNull
  private final RoundLinearLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final RoundTextView tvConfirm;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  private LayoutPermissionConfirmBinding(@NonNull RoundLinearLayout rootView,
      @NonNull TextView tvCancel, @NonNull RoundTextView tvConfirm, @NonNull TextView tvMessage,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPermissionConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the root's layout_ attributes have nothing to be resolved
    // against, and the view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPermissionConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when present, only guides the layout params; attachment is kept out of the
    // inflater and handled by the flag below. Passing true with a null parent therefore cannot
    // work.
    View root = inflater.inflate(R.layout.layout_permission_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPermissionConfirmBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // The block exits early at the first null lookup, leaving id on the view that was missing.
    // With tv_cancel absent, the message names tv_cancel even if the other three views also fail.
    missingId: {
      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      // findChildViewById is generic, so the cast to RoundTextView happens at this assignment. A
      // tv_confirm view of another class throws ClassCastException here rather than returning
      // null.
      RoundTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All four children were found by this point. The root itself must be a RoundLinearLayout
      // for the cast to pass.
      return new LayoutPermissionConfirmBinding((RoundLinearLayout) rootView, tvCancel, tvConfirm,
          tvMessage, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
