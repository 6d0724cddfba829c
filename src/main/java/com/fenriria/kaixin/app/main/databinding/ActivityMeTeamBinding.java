/*
 * Holds a ConstraintLayout root and its typed children. These are two LottieAnimationViews, two
 * ImageViews, a LinearLayout and TextViews split into label-prefixed and tx-prefixed fields for
 * the avatar, nickname, id, amounts, counts and share texts. The inflate overloads load
 * R.layout.activity_me_team and pass the tree to bind. bind looks up every id in field order and
 * only then calls the private constructor, so an instance exists only when every view was found.
 * The fields are final, and the holder does not change after bind returns.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.fenriria.kaixin.app.main.R;

public final class ActivityMeTeamBinding implements ViewBinding {
  /**
   * rootView is private and reached only through getRoot, typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animView;

  @NonNull
  public final ImageView btnBack;

  /**
   * btnShare is declared as a LottieAnimationView, so the view at btn_share must be that class or
   * a subclass for bind to succeed.
   */
  @NonNull
  public final LottieAnimationView btnShare;

  @NonNull
  public final ImageView imgAvatar;

  @NonNull
  public final TextView labelShareCount;

  @NonNull
  public final TextView labelTeamTotalCount;

  @NonNull
  public final TextView labelTodayCount;

  @NonNull
  public final TextView labelTotalAmount;

  @NonNull
  public final TextView labelYesterdayCount;

  @NonNull
  public final TextView txAmount;

  @NonNull
  public final TextView txAmountUnit;

  @NonNull
  public final TextView txId;

  @NonNull
  public final TextView txNickName;

  @NonNull
  public final TextView txShareRule;

  @NonNull
  public final TextView txShareTips;

  /**
   * bind looks this view up under R.id.tx_taotal_team_amount, spelled as here, so the layout must
   * use that id exactly.
   */
  @NonNull
  public final TextView txTaotalTeamAmount;

  @NonNull
  public final TextView txTodayCount;

  @NonNull
  public final TextView txTotalCount;

  @NonNull
  public final TextView txTotalTeamCount;

  @NonNull
  public final TextView txYesterdayCount;

  @NonNull
  public final LinearLayout userInfoLayout;

  /**
   * The constructor is private, so the only way to get an instance is through bind, directly or
   * via inflate; bind passes in only views it has checked for null.
   */
  private ActivityMeTeamBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animView, @NonNull ImageView btnBack,
      @NonNull LottieAnimationView btnShare, @NonNull ImageView imgAvatar,
      @NonNull TextView labelShareCount, @NonNull TextView labelTeamTotalCount,
      @NonNull TextView labelTodayCount, @NonNull TextView labelTotalAmount,
      @NonNull TextView labelYesterdayCount, @NonNull TextView txAmount,
      @NonNull TextView txAmountUnit, @NonNull TextView txId, @NonNull TextView txNickName,
      @NonNull TextView txShareRule, @NonNull TextView txShareTips,
      @NonNull TextView txTaotalTeamAmount, @NonNull TextView txTodayCount,
      @NonNull TextView txTotalCount, @NonNull TextView txTotalTeamCount,
      @NonNull TextView txYesterdayCount, @NonNull LinearLayout userInfoLayout) {
    this.rootView = rootView;
    this.animView = animView;
    this.btnBack = btnBack;
    this.btnShare = btnShare;
    this.imgAvatar = imgAvatar;
    this.labelShareCount = labelShareCount;
    this.labelTeamTotalCount = labelTeamTotalCount;
    this.labelTodayCount = labelTodayCount;
    this.labelTotalAmount = labelTotalAmount;
    this.labelYesterdayCount = labelYesterdayCount;
    this.txAmount = txAmount;
    this.txAmountUnit = txAmountUnit;
    this.txId = txId;
    this.txNickName = txNickName;
    this.txShareRule = txShareRule;
    this.txShareTips = txShareTips;
    this.txTaotalTeamAmount = txTaotalTeamAmount;
    this.txTodayCount = txTodayCount;
    this.txTotalCount = txTotalCount;
    this.txTotalTeamCount = txTotalTeamCount;
    this.txYesterdayCount = txYesterdayCount;
    this.userInfoLayout = userInfoLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout given to bind, the top of the tree that every field lives in.
    return rootView;
  }

  @NonNull
  public static ActivityMeTeamBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root stays detached and gets no layout
    // parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeTeamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to addView so that parent can only contribute layout parameters.
    // attachToParent set to true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_me_team, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeTeamBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    // The twenty-one lookups follow field order, and each failure breaks out at once. A failed
    // bind therefore costs only the lookups up to the first missing view, and only that id is
    // reported. For example, if img_avatar and tx_id are both absent, the message names
    // img_avatar.
    missingId: {
      id = R.id.anim_view;
      // The generic result takes the declared local type. A view at anim_view that is not a
      // LottieAnimationView throws ClassCastException here instead of breaking out.
      LottieAnimationView animView = ViewBindings.findChildViewById(rootView, id);
      if (animView == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_share;
      LottieAnimationView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.img_avatar;
      ImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.label_share_count;
      TextView labelShareCount = ViewBindings.findChildViewById(rootView, id);
      if (labelShareCount == null) {
        break missingId;
      }

      id = R.id.label_team_total_count;
      TextView labelTeamTotalCount = ViewBindings.findChildViewById(rootView, id);
      if (labelTeamTotalCount == null) {
        break missingId;
      }

      id = R.id.label_today_count;
      TextView labelTodayCount = ViewBindings.findChildViewById(rootView, id);
      if (labelTodayCount == null) {
        break missingId;
      }

      id = R.id.label_total_amount;
      TextView labelTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (labelTotalAmount == null) {
        break missingId;
      }

      id = R.id.label_yesterday_count;
      TextView labelYesterdayCount = ViewBindings.findChildViewById(rootView, id);
      if (labelYesterdayCount == null) {
        break missingId;
      }

      id = R.id.tx_amount;
      TextView txAmount = ViewBindings.findChildViewById(rootView, id);
      if (txAmount == null) {
        break missingId;
      }

      id = R.id.tx_amount_unit;
      TextView txAmountUnit = ViewBindings.findChildViewById(rootView, id);
      if (txAmountUnit == null) {
        break missingId;
      }

      id = R.id.tx_id;
      TextView txId = ViewBindings.findChildViewById(rootView, id);
      if (txId == null) {
        break missingId;
      }

      id = R.id.tx_nick_name;
      TextView txNickName = ViewBindings.findChildViewById(rootView, id);
      if (txNickName == null) {
        break missingId;
      }

      id = R.id.tx_share_rule;
      TextView txShareRule = ViewBindings.findChildViewById(rootView, id);
      if (txShareRule == null) {
        break missingId;
      }

      id = R.id.tx_share_tips;
      TextView txShareTips = ViewBindings.findChildViewById(rootView, id);
      if (txShareTips == null) {
        break missingId;
      }

      id = R.id.tx_taotal_team_amount;
      TextView txTaotalTeamAmount = ViewBindings.findChildViewById(rootView, id);
      if (txTaotalTeamAmount == null) {
        break missingId;
      }

      id = R.id.tx_today_count;
      TextView txTodayCount = ViewBindings.findChildViewById(rootView, id);
      if (txTodayCount == null) {
        break missingId;
      }

      id = R.id.tx_total_count;
      TextView txTotalCount = ViewBindings.findChildViewById(rootView, id);
      if (txTotalCount == null) {
        break missingId;
      }

      id = R.id.tx_total_team_count;
      TextView txTotalTeamCount = ViewBindings.findChildViewById(rootView, id);
      if (txTotalTeamCount == null) {
        break missingId;
      }

      id = R.id.tx_yesterday_count;
      TextView txYesterdayCount = ViewBindings.findChildViewById(rootView, id);
      if (txYesterdayCount == null) {
        break missingId;
      }

      id = R.id.user_info_layout;
      // user_info_layout is the last lookup, so its absence is detected only after all twenty
      // other views were found.
      LinearLayout userInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (userInfoLayout == null) {
        break missingId;
      }

      // The ConstraintLayout cast is the final check. A tree that has all the ids but a different
      // root type throws ClassCastException rather than the NullPointerException below.
      return new ActivityMeTeamBinding((ConstraintLayout) rootView, animView, btnBack, btnShare,
          imgAvatar, labelShareCount, labelTeamTotalCount, labelTodayCount, labelTotalAmount,
          labelYesterdayCount, txAmount, txAmountUnit, txId, txNickName, txShareRule, txShareTips,
          txTaotalTeamAmount, txTodayCount, txTotalCount, txTotalTeamCount, txYesterdayCount,
          userInfoLayout);
    }
    // Resolving the name uses the tree's Resources. For example, a missing tx_id leaves id at
    // R.id.tx_id, and the message ends in "id/tx_id".
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, so callers that catch other exception
    // types will not see it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
