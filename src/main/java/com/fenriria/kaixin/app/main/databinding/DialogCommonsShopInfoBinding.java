/*
 * Binds the shop-info dialog layout to ten typed view references under a ConstraintLayout root,
 * mixing MaterialButtons, an ImageButton, ImageViews, a LinearLayout and TextViews. Callers reach
 * it through the inflate overloads, which inflate the layout and hand its root to bind, or through
 * bind on an existing view. bind searches the ten ids in a fixed order. It either constructs the
 * binding with every field set or throws a NullPointerException naming the first id that was not
 * found.
 */
package com.fenriria.kaixin.app.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.fenriria.kaixin.app.main.R;

public final class DialogCommonsShopInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnBuy;

  /**
   * An ImageButton, unlike btnBuy and btnShare, which are MaterialButtons.
   */
  @NonNull
  public final ImageButton btnCancel;

  /**
   * Named like a button but typed as a TextView, so code using it can rely only on TextView
   * methods.
   */
  @NonNull
  public final TextView btnCollection;

  @NonNull
  public final MaterialButton btnShare;

  @NonNull
  public final ImageView imgGoods;

  @NonNull
  public final ImageView imgPlatformLogo;

  /**
   * llCommission is a LinearLayout and txCommission a separate TextView; each is looked up by its
   * own id, so both must be present for bind to succeed.
   */
  @NonNull
  public final LinearLayout llCommission;

  @NonNull
  public final TextView txCommission;

  @NonNull
  public final TextView txGoodsName;

  @NonNull
  public final TextView txPrice;

  /**
   * Private; its only caller is bind, after all ten lookups have returned non-null views.
   */
  private DialogCommonsShopInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnBuy, @NonNull ImageButton btnCancel,
      @NonNull TextView btnCollection, @NonNull MaterialButton btnShare,
      @NonNull ImageView imgGoods, @NonNull ImageView imgPlatformLogo,
      @NonNull LinearLayout llCommission, @NonNull TextView txCommission,
      @NonNull TextView txGoodsName, @NonNull TextView txPrice) {
    this.rootView = rootView;
    this.btnBuy = btnBuy;
    this.btnCancel = btnCancel;
    this.btnCollection = btnCollection;
    this.btnShare = btnShare;
    this.imgGoods = imgGoods;
    this.imgPlatformLogo = imgPlatformLogo;
    this.llCommission = llCommission;
    this.txCommission = txCommission;
    this.txGoodsName = txGoodsName;
    this.txPrice = txPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonsShopInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonsShopInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater, so the call returns the layout root rather
    // than the parent; attaching is done below when requested.
    View root = inflater.inflate(R.layout.dialog_commons_shop_info, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonsShopInfoBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported.
    int id;
    // Each lookup sets id first, so when one returns null the break leaves id pointing at that
    // view. If img_goods were missing, btn_buy through btn_share would be found, the block would
    // exit there, and the message would name img_goods.
    missingId: {
      id = R.id.btn_buy;
      MaterialButton btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      ImageButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_collection;
      TextView btnCollection = ViewBindings.findChildViewById(rootView, id);
      if (btnCollection == null) {
        break missingId;
      }

      id = R.id.btn_share;
      MaterialButton btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.img_goods;
      ImageView imgGoods = ViewBindings.findChildViewById(rootView, id);
      if (imgGoods == null) {
        break missingId;
      }

      id = R.id.img_platform_logo;
      ImageView imgPlatformLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgPlatformLogo == null) {
        break missingId;
      }

      id = R.id.ll_commission;
      LinearLayout llCommission = ViewBindings.findChildViewById(rootView, id);
      if (llCommission == null) {
        break missingId;
      }

      id = R.id.tx_commission;
      TextView txCommission = ViewBindings.findChildViewById(rootView, id);
      if (txCommission == null) {
        break missingId;
      }

      id = R.id.tx_goods_name;
      TextView txGoodsName = ViewBindings.findChildViewById(rootView, id);
      if (txGoodsName == null) {
        break missingId;
      }

      id = R.id.tx_price;
      TextView txPrice = ViewBindings.findChildViewById(rootView, id);
      if (txPrice == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; any other root type makes this cast throw a
      // ClassCastException.
      return new DialogCommonsShopInfoBinding((ConstraintLayout) rootView, btnBuy, btnCancel,
          btnCollection, btnShare, imgGoods, imgPlatformLogo, llCommission, txCommission,
          txGoodsName, txPrice);
    }
    // Reached only through a break; the resource name makes the error readable instead of a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
