/*
 * Holds the views of R.layout.dialog_reward, a ConstraintLayout tree with two FrameLayouts, a
 * close button, three LinearLayout groups and several TextViews. inflate builds the tree and calls
 * bind. bind checks thirteen IDs in a fixed order and throws on the first absent one, so a
 * returned instance always has every field set.
 */
package com.fenriria.app.ad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenriria.app.ad.R;

public final class DialogRewardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * adLayout and adLayoutTwo are separate FrameLayouts with IDs ad_layout and ad_layout_two; bind
   * requires both, so removing either from the layout makes bind throw.
   */
  @NonNull
  public final FrameLayout adLayout;

  @NonNull
  public final FrameLayout adLayoutTwo;

  @NonNull
  public final ImageButton btnClose;

  /**
   * The child with ID lc_content, not the root itself, although both are ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout lcContent;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final LinearLayout llIntegral;

  @NonNull
  public final LinearLayout llRedPacket;

  /**
   * The layout view must be a TextView or a subclass, because the generic result of
   * findChildViewById is cast on assignment in bind and any other type fails there with
   * ClassCastException.
   */
  @NonNull
  public final TextView openBtn;

  @NonNull
  public final TextView txIntegral;

  @NonNull
  public final TextView txRedPacket;

  @NonNull
  public final TextView txRewardCount;

  @NonNull
  public final TextView txRewardCountDesc;

  @NonNull
  public final TextView txTime;

  private DialogRewardBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adLayout,
      @NonNull FrameLayout adLayoutTwo, @NonNull ImageButton btnClose,
      @NonNull ConstraintLayout lcContent, @NonNull LinearLayout llContainer,
      @NonNull LinearLayout llIntegral, @NonNull LinearLayout llRedPacket,
      @NonNull TextView openBtn, @NonNull TextView txIntegral, @NonNull TextView txRedPacket,
      @NonNull TextView txRewardCount, @NonNull TextView txRewardCountDesc,
      @NonNull TextView txTime) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.adLayoutTwo = adLayoutTwo;
    this.btnClose = btnClose;
    this.lcContent = lcContent;
    this.llContainer = llContainer;
    this.llIntegral = llIntegral;
    this.llRedPacket = llRedPacket;
    this.openBtn = openBtn;
    this.txIntegral = txIntegral;
    this.txRedPacket = txRedPacket;
    this.txRewardCount = txRewardCount;
    this.txRewardCountDesc = txRewardCountDesc;
    this.txTime = txTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a standalone tree with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching is done by the addView call below only when
    // attachToParent is true, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRewardBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is left by break on the first null lookup, with id still holding that
    // lookup's ID. If a layout lacks both tx_integral and tx_time, only tx_integral is reported,
    // because it is checked first.
    missingId: {
      id = R.id.ad_layout;
      FrameLayout adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.ad_layout_two;
      FrameLayout adLayoutTwo = ViewBindings.findChildViewById(rootView, id);
      if (adLayoutTwo == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.lc_content;
      ConstraintLayout lcContent = ViewBindings.findChildViewById(rootView, id);
      if (lcContent == null) {
        break missingId;
      }

      // The same ID name appears in ActivityShortVideoBinding as a FrameLayout. Each binding
      // searches only its own root, so the shared name causes no clash.
      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.ll_integral;
      LinearLayout llIntegral = ViewBindings.findChildViewById(rootView, id);
      if (llIntegral == null) {
        break missingId;
      }

      id = R.id.ll_red_packet;
      LinearLayout llRedPacket = ViewBindings.findChildViewById(rootView, id);
      if (llRedPacket == null) {
        break missingId;
      }

      id = R.id.open_btn;
      TextView openBtn = ViewBindings.findChildViewById(rootView, id);
      if (openBtn == null) {
        break missingId;
      }

      id = R.id.tx_integral;
      TextView txIntegral = ViewBindings.findChildViewById(rootView, id);
      if (txIntegral == null) {
        break missingId;
      }

      id = R.id.tx_red_packet;
      TextView txRedPacket = ViewBindings.findChildViewById(rootView, id);
      if (txRedPacket == null) {
        break missingId;
      }

      id = R.id.tx_reward_count;
      TextView txRewardCount = ViewBindings.findChildViewById(rootView, id);
      if (txRewardCount == null) {
        break missingId;
      }

      id = R.id.tx_reward_count_desc;
      TextView txRewardCountDesc = ViewBindings.findChildViewById(rootView, id);
      if (txRewardCountDesc == null) {
        break missingId;
      }

      id = R.id.tx_time;
      TextView txTime = ViewBindings.findChildViewById(rootView, id);
      if (txTime == null) {
        break missingId;
      }

      // The root cast requires the layout root to be a ConstraintLayout.
      return new DialogRewardBinding((ConstraintLayout) rootView, adLayout, adLayoutTwo, btnClose,
          lcContent, llContainer, llIntegral, llRedPacket, openBtn, txIntegral, txRedPacket,
          txRewardCount, txRewardCountDesc, txTime);
    }
    // getResourceName gives the package:type/entry form, used only to build the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
