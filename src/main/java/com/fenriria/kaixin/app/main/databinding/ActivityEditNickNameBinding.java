/*
 * Binds the nickname-editing screen's layout to typed view references. inflate builds the view
 * tree from R.layout.activity_edit_nick_name and hands it to bind, which looks up four child views
 * by id. bind then wraps them with the LinearLayout root in one holder whose fields never change.
 * bind can also take a tree inflated elsewhere; both paths run the same lookups and throw the same
 * exception when a view is absent.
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

public final class ActivityEditNickNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView tbBack;

  @NonNull
  public final MaterialButton tbSave;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final EditText tvNickNameEidt;

  private ActivityEditNickNameBinding(@NonNull LinearLayout rootView, @NonNull ImageView tbBack,
      @NonNull MaterialButton tbSave, @NonNull RelativeLayout toolbar,
      @NonNull EditText tvNickNameEidt) {
    this.rootView = rootView;
    this.tbBack = tbBack;
    this.tbSave = tbSave;
    this.toolbar = toolbar;
    this.tvNickNameEidt = tvNickNameEidt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditNickNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditNickNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the new root, but parent still supplies its
    // layout parameters; attaching happens only below, and only when asked.
    View root = inflater.inflate(R.layout.activity_edit_nick_name, parent, false);
    // attachToParent set to true needs a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditNickNameBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.tb_back;
      ImageView tbBack = ViewBindings.findChildViewById(rootView, id);
      if (tbBack == null) {
        break missingId;
      }

      id = R.id.tb_save;
      MaterialButton tbSave = ViewBindings.findChildViewById(rootView, id);
      if (tbSave == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_nick_name_eidt;
      EditText tvNickNameEidt = ViewBindings.findChildViewById(rootView, id);
      if (tvNickNameEidt == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityEditNickNameBinding((LinearLayout) rootView, tbBack, tbSave, toolbar,
          tvNickNameEidt);
    }
    // getResourceName gives the full "package:id/entry" name. If tb_back is found but tb_save is
    // not, id still holds R.id.tb_save, so the message names tb_save.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
