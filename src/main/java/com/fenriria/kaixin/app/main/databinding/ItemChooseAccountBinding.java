/*
 * Wraps the item_choose_account layout, a LinearLayout that holds two ImageViews and two
 * TextViews, in typed fields. Either inflate overload builds the view tree and passes its root to
 * bind. bind looks up each required child by id and creates the binding only when all four are
 * found. Otherwise it throws, naming the first missing id. Callers then reach the children through
 * the public fields and the root through getRoot.
 */
package com.fenriria.kaixin.app.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenriria.kaixin.app.main.R;

public final class ItemChooseAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgAccountIcon;

  @NonNull
  public final ImageView imgSelect;

  @NonNull
  public final TextView txAccount;

  @NonNull
  public final TextView txAmountTips;

  private ItemChooseAccountBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgAccountIcon, @NonNull ImageView imgSelect,
      @NonNull TextView txAccount, @NonNull TextView txAmountTips) {
    this.rootView = rootView;
    this.imgAccountIcon = imgAccountIcon;
    this.imgSelect = imgSelect;
    this.txAccount = txAccount;
    this.txAmountTips = txAmountTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChooseAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflater has no container to build layout params from and the
    // root's layout_ attributes are not applied. The result is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChooseAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed here only so the inflater can create layout params that suit it.
    // Attaching is done by hand below instead of by the inflater, so attachToParent set to true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_choose_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The same bind path is used whether or not the root was attached, so both cases check the
    // same required children.
    return bind(root);
  }

  @NonNull
  public static ItemChooseAccountBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // Any failed lookup breaks out of this block with id still holding that child's id. Because
    // lookups run in the order written, if img_select and tx_account are both absent, the message
    // names img_select, and tx_account is never searched.
    missingId: {
      id = R.id.img_account_icon;
      ImageView imgAccountIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgAccountIcon == null) {
        break missingId;
      }

      id = R.id.img_select;
      ImageView imgSelect = ViewBindings.findChildViewById(rootView, id);
      if (imgSelect == null) {
        break missingId;
      }

      id = R.id.tx_account;
      TextView txAccount = ViewBindings.findChildViewById(rootView, id);
      if (txAccount == null) {
        break missingId;
      }

      id = R.id.tx_amount_tips;
      TextView txAmountTips = ViewBindings.findChildViewById(rootView, id);
      if (txAmountTips == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. The cast throws ClassCastException if the
      // given root is not a LinearLayout, for example when bind is called on some other layout's
      // root.
      return new ItemChooseAccountBinding((LinearLayout) rootView, imgAccountIcon, imgSelect,
          txAccount, txAmountTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
