/*
 * Binds the layout_share_poster layout, a ConstraintLayout holding a CardView, three ImageViews
 * and two TextViews, to public typed fields. Both inflate overloads inflate that layout and hand
 * the root to bind. bind resolves the six children one by one and either returns a complete
 * binding or throws for the first id it cannot find. No binding is ever created with a null field,
 * so callers can use every field directly.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenriria.kaixin.app.main.R;

public final class LayoutSharePosterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView codeView;

  @NonNull
  public final ImageView imgAvatar;

  @NonNull
  public final ImageView imgCodeView;

  @NonNull
  public final ImageView imgSharePoster;

  @NonNull
  public final TextView txNickName;

  @NonNull
  public final TextView txShareSlogan;

  private LayoutSharePosterBinding(@NonNull ConstraintLayout rootView, @NonNull CardView codeView,
      @NonNull ImageView imgAvatar, @NonNull ImageView imgCodeView,
      @NonNull ImageView imgSharePoster, @NonNull TextView txNickName,
      @NonNull TextView txShareSlogan) {
    this.rootView = rootView;
    this.codeView = codeView;
    this.imgAvatar = imgAvatar;
    this.imgCodeView = imgCodeView;
    this.imgSharePoster = imgSharePoster;
    this.txNickName = txNickName;
    this.txShareSlogan = txShareSlogan;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSharePosterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params come from no container and the tree is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSharePosterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying the parent lets the inflater choose matching layout params without attaching. The
    // manual addView below attaches only when asked, and that requires a parent.
    View root = inflater.inflate(R.layout.layout_share_poster, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both the attached and detached paths share bind, so an inflated layout missing one of the
    // six ids fails the same way in either case.
    return bind(root);
  }

  @NonNull
  public static LayoutSharePosterBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // Lookups go in the order code_view, img_avatar, img_code_view, img_share_poster,
    // tx_nick_name, tx_share_slogan, and the first null leaves this block. If img_avatar and
    // tx_nick_name are both missing, id still holds img_avatar's id, and that is the name
    // reported.
    missingId: {
      id = R.id.code_view;
      // The CardView type is enforced by the generic cast at this assignment. A code_view of
      // another view class throws ClassCastException instead of reaching the missing-id path.
      CardView codeView = ViewBindings.findChildViewById(rootView, id);
      if (codeView == null) {
        break missingId;
      }

      id = R.id.img_avatar;
      ImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.img_code_view;
      ImageView imgCodeView = ViewBindings.findChildViewById(rootView, id);
      if (imgCodeView == null) {
        break missingId;
      }

      id = R.id.img_share_poster;
      ImageView imgSharePoster = ViewBindings.findChildViewById(rootView, id);
      if (imgSharePoster == null) {
        break missingId;
      }

      id = R.id.tx_nick_name;
      TextView txNickName = ViewBindings.findChildViewById(rootView, id);
      if (txNickName == null) {
        break missingId;
      }

      id = R.id.tx_share_slogan;
      TextView txShareSlogan = ViewBindings.findChildViewById(rootView, id);
      if (txShareSlogan == null) {
        break missingId;
      }

      // Reached only with all six views non-null. A root that is not a ConstraintLayout fails the
      // cast.
      return new LayoutSharePosterBinding((ConstraintLayout) rootView, codeView, imgAvatar,
          imgCodeView, imgSharePoster, txNickName, txShareSlogan);
    }
    // id is always the one whose lookup just failed, because every break follows its own
    // assignment to id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
