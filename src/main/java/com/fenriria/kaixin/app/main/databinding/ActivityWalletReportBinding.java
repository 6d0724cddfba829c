/*
 * Binds the wallet-report layout, whose root is a scrolling container, and exposes its back and
 * header images, top constraint area, tab strip and seven amount or total text fields. Callers
 * obtain it through inflate, which inflates the layout and calls bind, or by calling bind on a
 * root they already inflated. bind resolves the eleven child ids in a fixed order, builds the
 * object only when all are present, and otherwise throws naming the first missing id. The fields
 * are final, so a binding always refers to the same views.
 */
package com.fenriria.kaixin.app.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.fenriria.kaixin.app.main.R;

/**
 * Unlike the settings and profile bindings, this one's root type is NestedScrollView, so getRoot
 * returns that type.
 */
public final class ActivityWalletReportBinding implements ViewBinding {
  /**
   * Holds the scroll root; bind casts the passed view to NestedScrollView before storing it.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView imgTop;

  @NonNull
  public final ConstraintLayout layoutTop;

  /**
   * The tab strip is only referenced here; no tabs or listeners are added by the binding.
   */
  @NonNull
  public final TabLayout reportTab;

  @NonNull
  public final TextView txAdAmount;

  @NonNull
  public final TextView txCaseTotal;

  /**
   * The field name matches the layout id tx_commission_toal as written; renaming either side alone
   * would break the lookup or callers.
   */
  @NonNull
  public final TextView txCommissionToal;

  @NonNull
  public final TextView txMeWallet;

  @NonNull
  public final TextView txRewardAmount;

  @NonNull
  public final TextView txShareAmount;

  @NonNull
  public final TextView txShopAmount;

  /**
   * Receives the scroll root and eleven children, in field order.
   */
  private ActivityWalletReportBinding(@NonNull NestedScrollView rootView, @NonNull ImageView btnBack,
      @NonNull ImageView imgTop, @NonNull ConstraintLayout layoutTop, @NonNull TabLayout reportTab,
      @NonNull TextView txAdAmount, @NonNull TextView txCaseTotal,
      @NonNull TextView txCommissionToal, @NonNull TextView txMeWallet,
      @NonNull TextView txRewardAmount, @NonNull TextView txShareAmount,
      @NonNull TextView txShopAmount) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.imgTop = imgTop;
    this.layoutTop = layoutTop;
    this.reportTab = reportTab;
    this.txAdAmount = txAdAmount;
    this.txCaseTotal = txCaseTotal;
    this.txCommissionToal = txCommissionToal;
    this.txMeWallet = txMeWallet;
    this.txRewardAmount = txRewardAmount;
    this.txShareAmount = txShareAmount;
    this.txShopAmount = txShopAmount;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWalletReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, leaving layout params unset by any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWalletReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at inflation; the manual addView below handles attaching.
    View root = inflater.inflate(R.layout.activity_wallet_report, parent, false);
    // The caller must supply a non-null parent when this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWalletReportBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups follow field order, so with both btn_back and tx_shop_amount missing, the error
      // names btn_back.
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.img_top;
      ImageView imgTop = ViewBindings.findChildViewById(rootView, id);
      if (imgTop == null) {
        break missingId;
      }

      id = R.id.layout_top;
      ConstraintLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      // The tab strip needs the material TabLayout class in the layout, since the lookup's result
      // is treated as that type.
      id = R.id.report_tab;
      TabLayout reportTab = ViewBindings.findChildViewById(rootView, id);
      if (reportTab == null) {
        break missingId;
      }

      id = R.id.tx_ad_amount;
      TextView txAdAmount = ViewBindings.findChildViewById(rootView, id);
      if (txAdAmount == null) {
        break missingId;
      }

      id = R.id.tx_case_total;
      TextView txCaseTotal = ViewBindings.findChildViewById(rootView, id);
      if (txCaseTotal == null) {
        break missingId;
      }

      // The id must be written with the same spelling as the layout entry, or this lookup returns
      // null and bind throws.
      id = R.id.tx_commission_toal;
      TextView txCommissionToal = ViewBindings.findChildViewById(rootView, id);
      if (txCommissionToal == null) {
        break missingId;
      }

      id = R.id.tx_me_wallet;
      TextView txMeWallet = ViewBindings.findChildViewById(rootView, id);
      if (txMeWallet == null) {
        break missingId;
      }

      id = R.id.tx_reward_amount;
      TextView txRewardAmount = ViewBindings.findChildViewById(rootView, id);
      if (txRewardAmount == null) {
        break missingId;
      }

      id = R.id.tx_share_amount;
      TextView txShareAmount = ViewBindings.findChildViewById(rootView, id);
      if (txShareAmount == null) {
        break missingId;
      }

      id = R.id.tx_shop_amount;
      TextView txShopAmount = ViewBindings.findChildViewById(rootView, id);
      if (txShopAmount == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is anything but a NestedScrollView, even when
      // every child was found.
      return new ActivityWalletReportBinding((NestedScrollView) rootView, btnBack, imgTop,
          layoutTop, reportTab, txAdAmount, txCaseTotal, txCommissionToal, txMeWallet,
          txRewardAmount, txShareAmount, txShopAmount);
    }
    // Builds the exception text from the resource name of the id that caused the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
