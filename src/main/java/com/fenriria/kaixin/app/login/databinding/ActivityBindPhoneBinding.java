/*
 * Binds the bind-phone screen's views to typed fields. inflate builds
 * R.layout.activity_bind_phone, optionally adds it to a parent, and hands the root to bind. bind
 * looks up seven child views by id in a fixed order and stores them, with the root, in a holder
 * whose fields are final. bind casts the root to LinearLayout and throws NullPointerException
 * naming the first id it cannot find, so a renamed or removed view fails at bind time rather than
 * on later use.
 */
package com.fenriria.kaixin.app.login.databinding;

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
import com.fenriria.kaixin.app.login.R;

public final class ActivityBindPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgApp;

  @NonNull
  public final ImageView tbBack;

  @NonNull
  public final TextView tbSendSmsCode;

  @NonNull
  public final MaterialButton tbSubmit;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final EditText tvPhoneEdit;

  @NonNull
  public final EditText tvSmsCodeEdit;

  private ActivityBindPhoneBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgApp,
      @NonNull ImageView tbBack, @NonNull TextView tbSendSmsCode, @NonNull MaterialButton tbSubmit,
      @NonNull RelativeLayout toolbar, @NonNull EditText tvPhoneEdit,
      @NonNull EditText tvSmsCodeEdit) {
    this.rootView = rootView;
    this.imgApp = imgApp;
    this.tbBack = tbBack;
    this.tbSendSmsCode = tbSendSmsCode;
    this.tbSubmit = tbSubmit;
    this.toolbar = toolbar;
    this.tvPhoneEdit = tvPhoneEdit;
    this.tvSmsCodeEdit = tvSmsCodeEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, so the parent is never touched.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the inflated root rather than the parent, which bind
    // needs; the attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_bind_phone, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, or this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindPhoneBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Each failed lookup breaks out of this block with id still holding the missing view's id.
    missingId: {
      id = R.id.img_app;
      ImageView imgApp = ViewBindings.findChildViewById(rootView, id);
      if (imgApp == null) {
        break missingId;
      }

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

      // Reached only when all seven views were found; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ActivityBindPhoneBinding((LinearLayout) rootView, imgApp, tbBack, tbSendSmsCode,
          tbSubmit, toolbar, tvPhoneEdit, tvSmsCodeEdit);
    }
    // getResourceName gives the full package:type/entry form, for example one ending in
    // id/tb_submit when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
