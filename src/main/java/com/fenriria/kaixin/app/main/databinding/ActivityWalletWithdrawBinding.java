/*
 * Binds the wallet-withdraw screen layout to typed view references: one public final field per
 * required view, plus a private ConstraintLayout root. Callers get an instance from either inflate
 * overload, which inflates the layout and hands its root to bind, or they call bind on a view that
 * is already inflated. bind looks each view up in a fixed order. It either builds the object
 * through the private constructor or throws, naming the first id it could not find, so every field
 * of a returned instance is set and non-null.
 */
package com.fenriria.kaixin.app.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenriria.kaixin.app.main.R;

public final class ActivityWalletWithdrawBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it with its ConstraintLayout
   * type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView accountLayout;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnSelectAccount;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final TextView btnWithdrawRecord;

  @NonNull
  public final ImageView imgBg;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView txAccount;

  @NonNull
  public final TextView txAmount;

  @NonNull
  public final TextView txRemark;

  /**
   * Private, so bind is the only way to build an instance; it stores each found view once, and the
   * final fields never change afterwards.
   */
  private ActivityWalletWithdrawBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView accountLayout, @NonNull ImageView btnBack,
      @NonNull TextView btnSelectAccount, @NonNull TextView btnSubmit,
      @NonNull TextView btnWithdrawRecord, @NonNull ImageView imgBg,
      @NonNull RecyclerView recyclerView, @NonNull TextView txAccount, @NonNull TextView txAmount,
      @NonNull TextView txRemark) {
    this.rootView = rootView;
    this.accountLayout = accountLayout;
    this.btnBack = btnBack;
    this.btnSelectAccount = btnSelectAccount;
    this.btnSubmit = btnSubmit;
    this.btnWithdrawRecord = btnWithdrawRecord;
    this.imgBg = imgBg;
    this.recyclerView = recyclerView;
    this.txAccount = txAccount;
    this.txAmount = txAmount;
    this.txRemark = txRemark;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWalletWithdrawBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with no attaching, so the root is inflated on its own, without layout
    // params taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWalletWithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching is asked for, because the inflater
    // would otherwise return the parent instead of the layout root, and bind needs the root.
    View root = inflater.inflate(R.layout.activity_wallet_withdraw, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this call throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWalletWithdrawBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported.
    int id;
    // Each failed lookup breaks out of this labeled block and skips the return below, leaving id
    // set to the view that was not found. For example, if btn_back is absent, the search stops
    // right after account_layout succeeds, the error names btn_back, and the later views are never
    // checked.
    missingId: {
      id = R.id.account_layout;
      CardView accountLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountLayout == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_select_account;
      TextView btnSelectAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectAccount == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.btn_withdraw_record;
      TextView btnWithdrawRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnWithdrawRecord == null) {
        break missingId;
      }

      id = R.id.img_bg;
      ImageView imgBg = ViewBindings.findChildViewById(rootView, id);
      if (imgBg == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tx_account;
      TextView txAccount = ViewBindings.findChildViewById(rootView, id);
      if (txAccount == null) {
        break missingId;
      }

      id = R.id.tx_amount;
      TextView txAmount = ViewBindings.findChildViewById(rootView, id);
      if (txAmount == null) {
        break missingId;
      }

      id = R.id.tx_remark;
      TextView txRemark = ViewBindings.findChildViewById(rootView, id);
      if (txRemark == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type fails
      // here with a ClassCastException rather than the missing-view error.
      return new ActivityWalletWithdrawBinding((ConstraintLayout) rootView, accountLayout, btnBack,
          btnSelectAccount, btnSubmit, btnWithdrawRecord, imgBg, recyclerView, txAccount, txAmount,
          txRemark);
    }
    // getResourceName turns the numeric id into its readable resource name, so the error message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
