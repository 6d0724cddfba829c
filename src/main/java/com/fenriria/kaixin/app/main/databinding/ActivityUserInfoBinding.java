/*
 * Binds the user-profile layout, giving typed access to the share row, back icon, avatar-edit
 * container, toolbar, avatar image and four text fields for id, nickname, phone and share-by.
 * inflate creates the layout's views and hands the root to bind, which a caller can also use
 * directly on a root it already has. bind resolves the nine required child ids one after another
 * and constructs the binding only when every one resolves, otherwise it throws with the name of
 * the first id missing.
 */
package com.fenriria.kaixin.app.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenriria.kaixin.app.main.R;

/**
 * Immutable after construction; each instance is tied to the one root view it was bound from.
 */
public final class ActivityUserInfoBinding implements ViewBinding {
  /**
   * Returned unchanged by getRoot; bind requires this root to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout layoutShare;

  @NonNull
  public final ImageView tbBack;

  /**
   * tbEditAvatar is a LinearLayout container here, not a button; the layout must use that class,
   * or its lookup result will not cast to it.
   */
  @NonNull
  public final LinearLayout tbEditAvatar;

  @NonNull
  public final RelativeLayout toolbar;

  /**
   * Although its name has the tv prefix, this field is typed ImageView and must be one in the
   * layout.
   */
  @NonNull
  public final ImageView tvAvatarImg;

  @NonNull
  public final TextView txId;

  @NonNull
  public final TextView txNickName;

  @NonNull
  public final TextView txPhone;

  @NonNull
  public final TextView txShareBy;

  /**
   * Nine child views plus the root, supplied in field order by bind.
   */
  private ActivityUserInfoBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout layoutShare, @NonNull ImageView tbBack,
      @NonNull LinearLayout tbEditAvatar, @NonNull RelativeLayout toolbar,
      @NonNull ImageView tvAvatarImg, @NonNull TextView txId, @NonNull TextView txNickName,
      @NonNull TextView txPhone, @NonNull TextView txShareBy) {
    this.rootView = rootView;
    this.layoutShare = layoutShare;
    this.tbBack = tbBack;
    this.tbEditAvatar = tbEditAvatar;
    this.toolbar = toolbar;
    this.tvAvatarImg = tvAvatarImg;
    this.txId = txId;
    this.txNickName = txNickName;
    this.txPhone = txPhone;
    this.txShareBy = txShareBy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent, nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches on its own; the parent, when given, only shapes the root's layout
    // params.
    View root = inflater.inflate(R.layout.activity_user_info, parent, false);
    // A true flag requires a non-null parent, because addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Checked first, so a layout missing layout_share reports that id even if later views are
      // also absent.
      id = R.id.layout_share;
      RelativeLayout layoutShare = ViewBindings.findChildViewById(rootView, id);
      if (layoutShare == null) {
        break missingId;
      }

      id = R.id.tb_back;
      ImageView tbBack = ViewBindings.findChildViewById(rootView, id);
      if (tbBack == null) {
        break missingId;
      }

      id = R.id.tb_edit_avatar;
      LinearLayout tbEditAvatar = ViewBindings.findChildViewById(rootView, id);
      if (tbEditAvatar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Resolved like the others; any null result skips straight past the constructor.
      id = R.id.tv_avatar_img;
      ImageView tvAvatarImg = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatarImg == null) {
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

      id = R.id.tx_phone;
      TextView txPhone = ViewBindings.findChildViewById(rootView, id);
      if (txPhone == null) {
        break missingId;
      }

      id = R.id.tx_share_by;
      TextView txShareBy = ViewBindings.findChildViewById(rootView, id);
      if (txShareBy == null) {
        break missingId;
      }

      // The root cast happens last, so a non-LinearLayout root only fails after all nine children
      // are found.
      return new ActivityUserInfoBinding((LinearLayout) rootView, layoutShare, tbBack, tbEditAvatar,
          toolbar, tvAvatarImg, txId, txNickName, txPhone, txShareBy);
    }
    // Converts the failing id to package:type/name form, e.g. a missing tx_phone yields a message
    // ending in id/tx_phone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
