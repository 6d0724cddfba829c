/*
 * Binds the tab_red_packet_item layout, which has a FrameLayout root and no child views with ids,
 * so the binding holds only that root. inflate creates the view and passes it to bind, which
 * checks only that the root is non-null and casts it.
 */
package com.fenriria.kaixin.app.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenriria.kaixin.app.main.R;

public final class TabRedPacketItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private TabRedPacketItemBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabRedPacketItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root stays detached and has no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabRedPacketItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params; attaching is done by hand below, and only when a
    // parent exists to receive the view.
    View root = inflater.inflate(R.layout.tab_red_packet_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabRedPacketItemBinding bind(@NonNull View rootView) {
    // With no children to look up, this null check is the only validation. A null root throws with
    // the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException when the view is not a FrameLayout.
    return new TabRedPacketItemBinding((FrameLayout) rootView);
  }
}
