/*
 * Wraps the inflated reset-password layout so callers reach its back icon, SMS-code text, submit
 * button, toolbar and three edit fields through typed final fields instead of repeated id lookups.
 * Both inflate overloads end in bind, and a caller holding an already inflated root can call bind
 * directly. bind looks up every required child in turn and calls the private constructor only once
 * all of them are found. A binding therefore never holds a null view, and each field keeps the
 * same view for the object's life.
 */
package com.fenriria.kaixin.app.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.fenriria.kaixin.app.main.R;

/**
 * Holds one set of view references per inflation; it keeps no other state.
 */
public final class ActivityResetPasswordBinding implements ViewBinding {
  /**
   * Exposed through getRoot; stored as LinearLayout because bind casts the root to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView tbBack;

  @NonNull
  public final TextView tbSendSmsCode;

  @NonNull
  public final MaterialButton tbSubmit;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final EditText tvPasswordEdit;

  @NonNull
  public final EditText tvPhoneEdit;

  @NonNull
  public final EditText tvSmsCodeEdit;

  /**
   * Private so that bind is the only way in, after every lookup has succeeded.
   */
  private ActivityResetPasswordBinding(@NonNull LinearLayout rootView, @NonNull ImageView tbBack,
      @NonNull TextView tbSendSmsCode, @NonNull MaterialButton tbSubmit,
      @NonNull RelativeLayout toolbar, @NonNull EditText tvPasswordEdit,
      @NonNull EditText tvPhoneEdit, @NonNull EditText tvSmsCodeEdit) {
    this.rootView = rootView;
    this.tbBack = tbBack;
    this.tbSendSmsCode = tbSendSmsCode;
    this.tbSubmit = tbSubmit;
    this.toolbar = toolbar;
    this.tvPasswordEdit = tvPasswordEdit;
    this.tvPhoneEdit = tvPhoneEdit;
    this.tvSmsCodeEdit = tvSmsCodeEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attach means the root gets no layout params from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, so the parent only supplies layout params; attaching by
    // hand below gives both cases one path into bind.
    View root = inflater.inflate(R.layout.activity_reset_password, parent, false);
    // Passing true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResetPasswordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each id is assigned before its lookup so that, on a break, id still names the view that
      // failed.
      id = R.id.tb_back;
      ImageView tbBack = ViewBindings.findChildViewById(rootView, id);
      if (tbBack == null) {
        break missingId;
      }

      id = R.id.tb_send_sms_code;
      TextView tbSendSmsCode = ViewBindings.findChildViewById(rootView, id);
      if (tbSendSmsCode == null) {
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

      id = R.id.tv_password_edit;
      EditText tvPasswordEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordEdit == null) {
        break missingId;
      }

      id = R.id.tv_phone_edit;
      EditText tvPhoneEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneEdit == null) {
        break missingId;
      }

      id = R.id.tv_sms_code_edit;
      EditText tvSmsCodeEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvSmsCodeEdit == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type fails here with ClassCastException,
      // not the missing-view error.
      return new ActivityResetPasswordBinding((LinearLayout) rootView, tbBack, tbSendSmsCode,
          tbSubmit, toolbar, tvPasswordEdit, tvPhoneEdit, tvSmsCodeEdit);
    }
    // getResourceName turns the int into package:type/name text, so a layout lacking
    // tb_send_sms_code gives a message ending in id/tb_send_sms_code.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
