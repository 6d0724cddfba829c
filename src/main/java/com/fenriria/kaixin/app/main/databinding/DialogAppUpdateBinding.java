/*
 * Binds the app-update dialog layout to typed references under a ConstraintLayout root: two
 * MaterialButtons, a LinearLayout, a ProgressBar and four TextViews. The inflate overloads inflate
 * the dialog layout and pass its root to bind. bind calls the private constructor only after
 * finding all eight views, and otherwise throws for the first one missing. Each field is final and
 * set once, so a binding stays tied to the view tree it was built from.
 */
package com.fenriria.kaixin.app.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.fenriria.kaixin.app.main.R;

public final class DialogAppUpdateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnCancelUpdate;

  @NonNull
  public final MaterialButton btnUpdate;

  @NonNull
  public final LinearLayout llProgress;

  /**
   * progressBar and llProgress are separate fields, and the ProgressBar is looked up by its own
   * id, so both must exist in the layout for bind to succeed.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvBrowserUpdate;

  @NonNull
  public final TextView tvDownloadPercent;

  @NonNull
  public final TextView txAppVersion;

  @NonNull
  public final TextView txContent;

  private DialogAppUpdateBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnCancelUpdate, @NonNull MaterialButton btnUpdate,
      @NonNull LinearLayout llProgress, @NonNull ProgressBar progressBar,
      @NonNull TextView tvBrowserUpdate, @NonNull TextView tvDownloadPercent,
      @NonNull TextView txAppVersion, @NonNull TextView txContent) {
    this.rootView = rootView;
    this.btnCancelUpdate = btnCancelUpdate;
    this.btnUpdate = btnUpdate;
    this.llProgress = llProgress;
    this.progressBar = progressBar;
    this.tvBrowserUpdate = tvBrowserUpdate;
    this.tvDownloadPercent = tvDownloadPercent;
    this.txAppVersion = txAppVersion;
    this.txContent = txContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAppUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAppUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false so the inflater returns the dialog's own root, which bind
    // expects; attaching is done by hand below.
    View root = inflater.inflate(R.layout.dialog_app_update, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; a null parent here throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppUpdateBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported.
    int id;
    // Lookups run in declaration order, from btn_cancel_update through tx_content. The first null
    // breaks out with id still set to that view's id, and nothing after it is searched.
    missingId: {
      id = R.id.btn_cancel_update;
      MaterialButton btnCancelUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelUpdate == null) {
        break missingId;
      }

      id = R.id.btn_update;
      MaterialButton btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.ll_progress;
      LinearLayout llProgress = ViewBindings.findChildViewById(rootView, id);
      if (llProgress == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_browser_update;
      TextView tvBrowserUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvBrowserUpdate == null) {
        break missingId;
      }

      id = R.id.tv_download_percent;
      TextView tvDownloadPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadPercent == null) {
        break missingId;
      }

      id = R.id.tx_app_version;
      TextView txAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (txAppVersion == null) {
        break missingId;
      }

      id = R.id.tx_content;
      TextView txContent = ViewBindings.findChildViewById(rootView, id);
      if (txContent == null) {
        break missingId;
      }

      // Casting fails with a ClassCastException if the inflated root is not a ConstraintLayout.
      return new DialogAppUpdateBinding((ConstraintLayout) rootView, btnCancelUpdate, btnUpdate,
          llProgress, progressBar, tvBrowserUpdate, tvDownloadPercent, txAppVersion, txContent);
    }
    // The failure surfaces as a NullPointerException carrying the resolved resource name of the
    // missing id, not the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
