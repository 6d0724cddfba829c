/*
 * Binds the change-password layout: back icon, submit button, toolbar, and a password field with
 * its confirmation field. Callers get an instance from inflate, which inflates the layout and
 * delegates to bind, or from bind on an existing root. bind looks up the five required children in
 * order and throws on the first one it cannot find, so each returned binding has all fields
 * non-null.
 */
package com.fenriria.kaixin.app.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.fenriria.kaixin.app.main.R;

/**
 * Two EditText fields are exposed separately; the binding does not compare their contents.
 */
public final class ActivitySettingPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView tbBack;

  @NonNull
  public final MaterialButton tbSubmit;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final EditText tvConfirmPasswordEdit;

  @NonNull
  public final EditText tvPasswordEdit;

  /**
   * Private; bind calls it only after all five lookups succeed.
   */
  private ActivitySettingPasswordBinding(@NonNull LinearLayout rootView, @NonNull ImageView tbBack,
      @NonNull MaterialButton tbSubmit, @NonNull RelativeLayout toolbar,
      @NonNull EditText tvConfirmPasswordEdit, @NonNull EditText tvPasswordEdit) {
    this.rootView = rootView;
    this.tbBack = tbBack;
    this.tbSubmit = tbSubmit;
    this.toolbar = toolbar;
    this.tvConfirmPasswordEdit = tvConfirmPasswordEdit;
    this.tvPasswordEdit = tvPasswordEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attaching, if asked, happens below so both call forms share one
    // route to bind.
    View root = inflater.inflate(R.layout.activity_setting_password, parent, false);
    // Calling with attach true and a null parent throws from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingPasswordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tb_back;
      ImageView tbBack = ViewBindings.findChildViewById(rootView, id);
      if (tbBack == null) {
        break missingId;
      }

      id = R.id.tb_submit;
      MaterialButton tbSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tbSubmit == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The confirm field is looked up before the password field, so if both are missing the error
      // names tv_confirm_password_edit.
      id = R.id.tv_confirm_password_edit;
      EditText tvConfirmPasswordEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmPasswordEdit == null) {
        break missingId;
      }

      id = R.id.tv_password_edit;
      EditText tvPasswordEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordEdit == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a LinearLayout.
      return new ActivitySettingPasswordBinding((LinearLayout) rootView, tbBack, tbSubmit, toolbar,
          tvConfirmPasswordEdit, tvPasswordEdit);
    }
    // The message holds the full resource name of the id that ended the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
