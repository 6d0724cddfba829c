/*
 * Binds the login screen's views, including two included sub-layouts, to typed fields. inflate
 * builds R.layout.activity_login, optionally adds it to a parent and passes the root to bind,
 * which looks up each child by id in a fixed order. The views with ids pwd_include and wx_include
 * are bound in turn through LayoutPasswordLoginBinding.bind and LayoutWxLoginBinding.bind, so this
 * binding exposes their holders rather than raw views. bind casts the root to ConstraintLayout and
 * throws NullPointerException naming the first missing id.
 */
package com.fenriria.kaixin.app.login.databinding;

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

import com.google.android.material.button.MaterialButton;
import com.fenriria.kaixin.app.login.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnLogin;

  @NonNull
  public final TextView btnLoginMode;

  @NonNull
  public final ImageView cbProtocol;

  @NonNull
  public final ImageView imgBg;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llProtocol;

  /**
   * Holder for the included password sub-layout, built by LayoutPasswordLoginBinding.bind on the
   * pwd_include view.
   */
  @NonNull
  public final LayoutPasswordLoginBinding pwdInclude;

  @NonNull
  public final TextView tvChangeUrl;

  @NonNull
  public final TextView tvChangeWebUrl;

  @NonNull
  public final TextView txProtocol;

  /**
   * Holder for the included sub-layout, bound from the wx_include view.
   */
  @NonNull
  public final LayoutWxLoginBinding wxInclude;

  private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnLogin,
      @NonNull TextView btnLoginMode, @NonNull ImageView cbProtocol, @NonNull ImageView imgBg,
      @NonNull LinearLayout llContent, @NonNull LinearLayout llProtocol,
      @NonNull LayoutPasswordLoginBinding pwdInclude, @NonNull TextView tvChangeUrl,
      @NonNull TextView tvChangeWebUrl, @NonNull TextView txProtocol,
      @NonNull LayoutWxLoginBinding wxInclude) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.btnLoginMode = btnLoginMode;
    this.cbProtocol = cbProtocol;
    this.imgBg = imgBg;
    this.llContent = llContent;
    this.llProtocol = llProtocol;
    this.pwdInclude = pwdInclude;
    this.tvChangeUrl = tvChangeUrl;
    this.tvChangeWebUrl = tvChangeWebUrl;
    this.txProtocol = txProtocol;
    this.wxInclude = wxInclude;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the inflated root; the attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Any failed lookup breaks out of this block with id set to the view that was missing.
    missingId: {
      id = R.id.btn_login;
      MaterialButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_login_mode;
      TextView btnLoginMode = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginMode == null) {
        break missingId;
      }

      id = R.id.cb_protocol;
      ImageView cbProtocol = ViewBindings.findChildViewById(rootView, id);
      if (cbProtocol == null) {
        break missingId;
      }

      id = R.id.img_bg;
      ImageView imgBg = ViewBindings.findChildViewById(rootView, id);
      if (imgBg == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_protocol;
      LinearLayout llProtocol = ViewBindings.findChildViewById(rootView, id);
      if (llProtocol == null) {
        break missingId;
      }

      id = R.id.pwd_include;
      // Looked up as a plain View because its typed wrapper comes from the nested bind below.
      View pwdInclude = ViewBindings.findChildViewById(rootView, id);
      if (pwdInclude == null) {
        break missingId;
      }
      // Runs before the later lookups here, so a view missing inside the included layout throws
      // from the nested bind with its own id, even if tv_change_url is also missing.
      LayoutPasswordLoginBinding binding_pwdInclude = LayoutPasswordLoginBinding.bind(pwdInclude);

      id = R.id.tv_change_url;
      TextView tvChangeUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeUrl == null) {
        break missingId;
      }

      id = R.id.tv_change_web_url;
      TextView tvChangeWebUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeWebUrl == null) {
        break missingId;
      }

      id = R.id.tx_protocol;
      TextView txProtocol = ViewBindings.findChildViewById(rootView, id);
      if (txProtocol == null) {
        break missingId;
      }

      id = R.id.wx_include;
      View wxInclude = ViewBindings.findChildViewById(rootView, id);
      if (wxInclude == null) {
        break missingId;
      }
      // Same nesting as pwd_include: the included root must pass LayoutWxLoginBinding's own
      // lookups and root cast.
      LayoutWxLoginBinding binding_wxInclude = LayoutWxLoginBinding.bind(wxInclude);

      // Reached only when all eleven lookups succeed; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ActivityLoginBinding((ConstraintLayout) rootView, btnLogin, btnLoginMode,
          cbProtocol, imgBg, llContent, llProtocol, binding_pwdInclude, tvChangeUrl, tvChangeWebUrl,
          txProtocol, binding_wxInclude);
    }
    // Turns the numeric id into its resource name for the message, for example one ending in
    // id/tx_protocol.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
