/*
 * Binds the user-protocol dialog layout. inflate builds R.layout.dialog_user_protocol and
 * optionally adds it to a parent, then bind finds three child views by id and keeps them with the
 * ConstraintLayout root. A missing view makes bind throw NullPointerException naming its id.
 */
package com.fenriria.kaixin.app.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.fenriria.kaixin.app.login.R;

public final class DialogUserProtocolBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton tbCancel;

  @NonNull
  public final MaterialButton tbOk;

  @NonNull
  public final TextView txContent;

  private DialogUserProtocolBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton tbCancel, @NonNull MaterialButton tbOk, @NonNull TextView txContent) {
    this.rootView = rootView;
    this.tbCancel = tbCancel;
    this.tbOk = tbOk;
    this.txContent = txContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUserProtocolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUserProtocolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the dialog's root; the manual addView below does the
    // attaching.
    View root = inflater.inflate(R.layout.dialog_user_protocol, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUserProtocolBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Lookups run in the order tb_cancel, tb_ok, tx_content; the first one missing leaves its id
    // in id and breaks out.
    missingId: {
      id = R.id.tb_cancel;
      MaterialButton tbCancel = ViewBindings.findChildViewById(rootView, id);
      if (tbCancel == null) {
        break missingId;
      }

      id = R.id.tb_ok;
      MaterialButton tbOk = ViewBindings.findChildViewById(rootView, id);
      if (tbOk == null) {
        break missingId;
      }

      id = R.id.tx_content;
      TextView txContent = ViewBindings.findChildViewById(rootView, id);
      if (txContent == null) {
        break missingId;
      }

      // All three views were found; the cast fails with ClassCastException if the root is not a
      // ConstraintLayout.
      return new DialogUserProtocolBinding((ConstraintLayout) rootView, tbCancel, tbOk, txContent);
    }
    // Reached only through a break, so id always names the view that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
