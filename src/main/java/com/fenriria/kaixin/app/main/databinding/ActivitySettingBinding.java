/*
 * Binds the settings layout, exposing its password card, three switches, back icon, cache and
 * version text, account-deletion and logout cards, two password rows and toolbar as typed fields.
 * The inflate overloads inflate the layout and pass the root to bind; bind may also be called on a
 * root inflated elsewhere. bind checks all thirteen child ids in declaration order and reaches the
 * constructor only when none is missing. If any is missing it throws, naming the first id not
 * found, so a caller either gets a complete binding or none.
 */
package com.fenriria.kaixin.app.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenriria.kaixin.app.main.R;

/**
 * Every view field is public and final, set once by the constructor; callers read them directly.
 */
public final class ActivitySettingBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot and cast from the bound view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView layoutUpdatePassword;

  /**
   * Only the Switch widgets are referenced here; the binding neither reads nor sets their checked
   * state.
   */
  @NonNull
  public final Switch swNewsMessage;

  @NonNull
  public final Switch swNotice;

  @NonNull
  public final Switch swRecommendAd;

  @NonNull
  public final ImageView tbBack;

  @NonNull
  public final TextView tbClearCache;

  @NonNull
  public final CardView tbDelAccount;

  @NonNull
  public final CardView tbLogout;

  /**
   * Two RelativeLayout rows sit beside the CardView items; their concrete types must match the
   * layout, or the generic lookup's result fails to cast.
   */
  @NonNull
  public final RelativeLayout tbSettingPassword;

  @NonNull
  public final RelativeLayout tbSettingPayPassword;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final TextView txLogout;

  /**
   * Takes the thirteen views in the same order as the fields, matching the single call in bind.
   */
  private ActivitySettingBinding(@NonNull LinearLayout rootView,
      @NonNull CardView layoutUpdatePassword, @NonNull Switch swNewsMessage, @NonNull Switch swNotice,
      @NonNull Switch swRecommendAd, @NonNull ImageView tbBack, @NonNull TextView tbClearCache,
      @NonNull CardView tbDelAccount, @NonNull CardView tbLogout,
      @NonNull RelativeLayout tbSettingPassword, @NonNull RelativeLayout tbSettingPayPassword,
      @NonNull RelativeLayout toolbar, @NonNull TextView tvVersion, @NonNull TextView txLogout) {
    this.rootView = rootView;
    this.layoutUpdatePassword = layoutUpdatePassword;
    this.swNewsMessage = swNewsMessage;
    this.swNotice = swNotice;
    this.swRecommendAd = swRecommendAd;
    this.tbBack = tbBack;
    this.tbClearCache = tbClearCache;
    this.tbDelAccount = tbDelAccount;
    this.tbLogout = tbLogout;
    this.tbSettingPassword = tbSettingPassword;
    this.tbSettingPayPassword = tbSettingPayPassword;
    this.toolbar = toolbar;
    this.tvVersion = tvVersion;
    this.txLogout = txLogout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Standalone inflation: no parent, so no parent layout params and nothing to attach to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced false here and done by addView below, keeping the parent for layout params
    // without having the inflater attach the view itself.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    // When true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups stop at the first gap: with both sw_notice and tx_logout absent, the method breaks
      // at sw_notice and never checks the rest.
      id = R.id.layout_update_password;
      CardView layoutUpdatePassword = ViewBindings.findChildViewById(rootView, id);
      if (layoutUpdatePassword == null) {
        break missingId;
      }

      id = R.id.sw_news_message;
      Switch swNewsMessage = ViewBindings.findChildViewById(rootView, id);
      if (swNewsMessage == null) {
        break missingId;
      }

      id = R.id.sw_notice;
      Switch swNotice = ViewBindings.findChildViewById(rootView, id);
      if (swNotice == null) {
        break missingId;
      }

      id = R.id.sw_recommend_ad;
      Switch swRecommendAd = ViewBindings.findChildViewById(rootView, id);
      if (swRecommendAd == null) {
        break missingId;
      }

      // Ids such as tb_back and toolbar also appear in other layouts; the lookup only searches
      // below this root, so a same-named view elsewhere cannot be picked up.
      id = R.id.tb_back;
      ImageView tbBack = ViewBindings.findChildViewById(rootView, id);
      if (tbBack == null) {
        break missingId;
      }

      id = R.id.tb_clear_cache;
      TextView tbClearCache = ViewBindings.findChildViewById(rootView, id);
      if (tbClearCache == null) {
        break missingId;
      }

      id = R.id.tb_del_account;
      CardView tbDelAccount = ViewBindings.findChildViewById(rootView, id);
      if (tbDelAccount == null) {
        break missingId;
      }

      id = R.id.tb_logout;
      CardView tbLogout = ViewBindings.findChildViewById(rootView, id);
      if (tbLogout == null) {
        break missingId;
      }

      id = R.id.tb_setting_password;
      RelativeLayout tbSettingPassword = ViewBindings.findChildViewById(rootView, id);
      if (tbSettingPassword == null) {
        break missingId;
      }

      id = R.id.tb_setting_pay_password;
      RelativeLayout tbSettingPayPassword = ViewBindings.findChildViewById(rootView, id);
      if (tbSettingPayPassword == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.tx_logout;
      TextView txLogout = ViewBindings.findChildViewById(rootView, id);
      if (txLogout == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups returned views; the cast needs the root to be a
      // LinearLayout.
      return new ActivitySettingBinding((LinearLayout) rootView, layoutUpdatePassword,
          swNewsMessage, swNotice, swRecommendAd, tbBack, tbClearCache, tbDelAccount, tbLogout,
          tbSettingPassword, tbSettingPayPassword, toolbar, tvVersion, txLogout);
    }
    // Turns the last id assigned before the break into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
