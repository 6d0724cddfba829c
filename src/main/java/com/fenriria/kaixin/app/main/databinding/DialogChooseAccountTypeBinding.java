/*
 * Binds the account-type chooser dialog: a LinearLayout root with three TextViews named tbAlpay,
 * tbBank and tbCancel. The inflate overloads create the root and delegate to bind. bind checks the
 * three ids in that order and builds the binding only if all of them are found.
 */
package com.fenriria.kaixin.app.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenriria.kaixin.app.main.R;

public final class DialogChooseAccountTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * All three fields are TextViews; if the layout declares one of these ids on a view that is not
   * a TextView, assigning the lookup result in bind throws a ClassCastException.
   */
  @NonNull
  public final TextView tbAlpay;

  @NonNull
  public final TextView tbBank;

  @NonNull
  public final TextView tbCancel;

  private DialogChooseAccountTypeBinding(@NonNull LinearLayout rootView, @NonNull TextView tbAlpay,
      @NonNull TextView tbBank, @NonNull TextView tbCancel) {
    this.rootView = rootView;
    this.tbAlpay = tbAlpay;
    this.tbBank = tbBank;
    this.tbCancel = tbCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseAccountTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseAccountTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attaching off so bind receives the layout root; a true attachToParent with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_choose_account_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseAccountTypeBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported.
    int id;
    // A null lookup breaks out with id holding that view's id; for example, a missing tb_bank
    // stops the search before tb_cancel is checked.
    missingId: {
      id = R.id.tb_alpay;
      TextView tbAlpay = ViewBindings.findChildViewById(rootView, id);
      if (tbAlpay == null) {
        break missingId;
      }

      id = R.id.tb_bank;
      TextView tbBank = ViewBindings.findChildViewById(rootView, id);
      if (tbBank == null) {
        break missingId;
      }

      id = R.id.tb_cancel;
      TextView tbCancel = ViewBindings.findChildViewById(rootView, id);
      if (tbCancel == null) {
        break missingId;
      }

      // Throws a ClassCastException if the root is not a LinearLayout.
      return new DialogChooseAccountTypeBinding((LinearLayout) rootView, tbAlpay, tbBank, tbCancel);
    }
    // Resolves the numeric id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
