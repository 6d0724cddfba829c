/*
 * Holds typed references for the password-change screen: a back icon, a submit button, the
 * toolbar, and three text fields for the old, new and confirmed passwords. Either inflate overload
 * builds the tree from R.layout.activity_edit_password and passes it to bind, which resolves each
 * id and builds the holder. bind alone also works on a tree inflated elsewhere. The private
 * constructor sets every final field once, so a holder either has every view or is never created.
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

public final class ActivityEditPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView tbBack;

  @NonNull
  public final MaterialButton tbSubmit;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final EditText tvConfPwdEdit;

  @NonNull
  public final EditText tvNewPwdEdit;

  @NonNull
  public final EditText tvOldPwdEdit;

  private ActivityEditPasswordBinding(@NonNull LinearLayout rootView, @NonNull ImageView tbBack,
      @NonNull MaterialButton tbSubmit, @NonNull RelativeLayout toolbar,
      @NonNull EditText tvConfPwdEdit, @NonNull EditText tvNewPwdEdit,
      @NonNull EditText tvOldPwdEdit) {
    this.rootView = rootView;
    this.tbBack = tbBack;
    this.tbSubmit = tbSubmit;
    this.toolbar = toolbar;
    this.tvConfPwdEdit = tvConfPwdEdit;
    this.tvNewPwdEdit = tvNewPwdEdit;
    this.tvOldPwdEdit = tvOldPwdEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout parameters here. Attaching is left to the addView call
    // below, which throws on a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_edit_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditPasswordBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first null, so only the earliest missing id is
      // reported, even when several views are absent.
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

      id = R.id.tv_conf_pwd_edit;
      EditText tvConfPwdEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvConfPwdEdit == null) {
        break missingId;
      }

      id = R.id.tv_new_pwd_edit;
      EditText tvNewPwdEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvNewPwdEdit == null) {
        break missingId;
      }

      id = R.id.tv_old_pwd_edit;
      EditText tvOldPwdEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvOldPwdEdit == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, the same type the rootView field and getRoot use.
      return new ActivityEditPasswordBinding((LinearLayout) rootView, tbBack, tbSubmit, toolbar,
          tvConfPwdEdit, tvNewPwdEdit, tvOldPwdEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
