/*
 * Binds the password-login sub-layout, used on its own or through ActivityLoginBinding, which
 * calls bind on the included view. inflate builds R.layout.layout_password_login and passes the
 * root to bind. bind finds five child views by id, takes the root itself as passwordLoginLayout,
 * and throws NullPointerException naming the first missing id. The root must be a
 * ConstraintLayout.
 */
package com.fenriria.kaixin.app.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.fenriria.kaixin.app.login.R;

public final class LayoutPasswordLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText edPhoneInput;

  @NonNull
  public final TextInputEditText edPwdInput;

  @NonNull
  public final ImageView imgPwdApp;

  /**
   * Same object as the root returned by getRoot, not a separate child.
   */
  @NonNull
  public final ConstraintLayout passwordLoginLayout;

  @NonNull
  public final TextInputLayout phoneInput;

  @NonNull
  public final TextInputLayout pwdInput;

  private LayoutPasswordLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText edPhoneInput, @NonNull TextInputEditText edPwdInput,
      @NonNull ImageView imgPwdApp, @NonNull ConstraintLayout passwordLoginLayout,
      @NonNull TextInputLayout phoneInput, @NonNull TextInputLayout pwdInput) {
    this.rootView = rootView;
    this.edPhoneInput = edPhoneInput;
    this.edPwdInput = edPwdInput;
    this.imgPwdApp = imgPwdApp;
    this.passwordLoginLayout = passwordLoginLayout;
    this.phoneInput = phoneInput;
    this.pwdInput = pwdInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPasswordLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPasswordLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the result as this layout's own root, which bind then casts.
    View root = inflater.inflate(R.layout.layout_password_login, parent, false);
    if (attachToParent) {
      // parent must be non-null here when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPasswordLoginBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // A failed lookup breaks out with id naming the missing view; the root itself is never looked
    // up.
    missingId: {
      id = R.id.ed_phone_input;
      TextInputEditText edPhoneInput = ViewBindings.findChildViewById(rootView, id);
      if (edPhoneInput == null) {
        break missingId;
      }

      id = R.id.ed_pwd_input;
      TextInputEditText edPwdInput = ViewBindings.findChildViewById(rootView, id);
      if (edPwdInput == null) {
        break missingId;
      }

      id = R.id.img_pwd_app;
      ImageView imgPwdApp = ViewBindings.findChildViewById(rootView, id);
      if (imgPwdApp == null) {
        break missingId;
      }

      // This field holds the root view itself, so no lookup or null check is needed; the cast
      // throws ClassCastException if the root is another type.
      ConstraintLayout passwordLoginLayout = (ConstraintLayout) rootView;

      id = R.id.phone_input;
      TextInputLayout phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.pwd_input;
      TextInputLayout pwdInput = ViewBindings.findChildViewById(rootView, id);
      if (pwdInput == null) {
        break missingId;
      }

      // Reached after all five lookups succeed; rootView and passwordLoginLayout are passed as the
      // same view.
      return new LayoutPasswordLoginBinding((ConstraintLayout) rootView, edPhoneInput, edPwdInput,
          imgPwdApp, passwordLoginLayout, phoneInput, pwdInput);
    }
    // For example, a layout lacking pwd_input yields a name ending in id/pwd_input in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
