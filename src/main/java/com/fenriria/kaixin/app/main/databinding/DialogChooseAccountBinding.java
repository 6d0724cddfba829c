/*
 * Binds the account-chooser dialog layout: a LinearLayout root holding a RecyclerView, two
 * MaterialButtons and a LinearLayout field named tvEmpty. inflate produces the root and passes it
 * to bind. bind finds the four views in order and either builds the binding or throws for the
 * first missing id.
 */
package com.fenriria.kaixin.app.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.fenriria.kaixin.app.main.R;

public final class DialogChooseAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialButton tbAddAccount;

  @NonNull
  public final MaterialButton tbAddAccountWithEmpty;

  /**
   * Typed as a LinearLayout despite its name, so it offers container methods, not TextView text
   * methods.
   */
  @NonNull
  public final LinearLayout tvEmpty;

  private DialogChooseAccountBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull MaterialButton tbAddAccount,
      @NonNull MaterialButton tbAddAccountWithEmpty, @NonNull LinearLayout tvEmpty) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.tbAddAccount = tbAddAccount;
    this.tbAddAccountWithEmpty = tbAddAccountWithEmpty;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept false so the returned view is the inflated root; attaching happens afterwards only on
    // request, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_choose_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseAccountBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported.
    int id;
    missingId: {
      // This id is camelCase, unlike the snake_case ids below; R.id.recyclerView and
      // R.id.recycler_view are distinct ids, so the layout must use this exact spelling.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tb_add_account;
      MaterialButton tbAddAccount = ViewBindings.findChildViewById(rootView, id);
      if (tbAddAccount == null) {
        break missingId;
      }

      id = R.id.tb_add_account_with_empty;
      MaterialButton tbAddAccountWithEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tbAddAccountWithEmpty == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      LinearLayout tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws a ClassCastException.
      return new DialogChooseAccountBinding((LinearLayout) rootView, recyclerView, tbAddAccount,
          tbAddAccountWithEmpty, tvEmpty);
    }
    // Reached only through a break, with id naming the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
