/*
 * Turns the item_withdraw_amount_grade layout, a ConstraintLayout with three TextViews, into a
 * binding with typed fields. inflate creates the tree and delegates to bind, so both overloads end
 * in the same checks. bind resolves tx_amount, tx_big_amount and tx_reward in that order and fails
 * at the first one it cannot find.
 */
package com.fenriria.kaixin.app.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenriria.kaixin.app.main.R;

public final class ItemWithdrawAmountGradeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView txAmount;

  @NonNull
  public final TextView txBigAmount;

  @NonNull
  public final TextView txReward;

  private ItemWithdrawAmountGradeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView txAmount, @NonNull TextView txBigAmount, @NonNull TextView txReward) {
    this.rootView = rootView;
    this.txAmount = txAmount;
    this.txBigAmount = txBigAmount;
    this.txReward = txReward;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWithdrawAmountGradeBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: it inflates with no parent, so the root gets no container layout params
    // and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWithdrawAmountGradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent shapes the root's layout params, but the inflater never attaches it. The
    // branch below adds it only on request, so a null parent with attachToParent true cannot be
    // attached.
    View root = inflater.inflate(R.layout.item_withdraw_amount_grade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWithdrawAmountGradeBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // A missing child exits the block with id set to that child, and the reporting code below
    // turns it into a resource name. If only tx_reward is absent, the first two lookups succeed
    // and the message names tx_reward.
    missingId: {
      id = R.id.tx_amount;
      TextView txAmount = ViewBindings.findChildViewById(rootView, id);
      if (txAmount == null) {
        break missingId;
      }

      id = R.id.tx_big_amount;
      TextView txBigAmount = ViewBindings.findChildViewById(rootView, id);
      if (txBigAmount == null) {
        break missingId;
      }

      id = R.id.tx_reward;
      TextView txReward = ViewBindings.findChildViewById(rootView, id);
      if (txReward == null) {
        break missingId;
      }

      // Runs only once every lookup has returned a view. The root must really be a
      // ConstraintLayout, or the cast throws.
      return new ItemWithdrawAmountGradeBinding((ConstraintLayout) rootView, txAmount, txBigAmount,
          txReward);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
