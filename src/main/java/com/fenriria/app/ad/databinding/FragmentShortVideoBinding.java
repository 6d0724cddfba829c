/*
 * Gives typed access to the fragment_short_video layout. Its ConstraintLayout root holds a video
 * container, a circular progress view, two Lottie animation views, and a red-packet frame with an
 * image and a text view. inflate creates the tree from the resource, adds it to a parent only on
 * request, then calls bind. bind resolves the seven children by id and stops at the first one not
 * found, reporting its resource name. Otherwise it returns a holder whose final fields point at
 * those views for the life of that tree.
 */
package com.fenriria.app.ad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.fenriria.app.ad.R;
import com.fenriria.app.uikit.views.CircleProgressView;

public final class FragmentShortVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout btnRedPackets;

  @NonNull
  public final LottieAnimationView glodAnim;

  @NonNull
  public final CircleProgressView progressView;

  @NonNull
  public final LottieAnimationView redPacketsAnimationView;

  @NonNull
  public final ImageView redPacketsImageView;

  @NonNull
  public final TextView redPacketsTextView;

  @NonNull
  public final FrameLayout videoContainer;

  private FragmentShortVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout btnRedPackets, @NonNull LottieAnimationView glodAnim,
      @NonNull CircleProgressView progressView,
      @NonNull LottieAnimationView redPacketsAnimationView, @NonNull ImageView redPacketsImageView,
      @NonNull TextView redPacketsTextView, @NonNull FrameLayout videoContainer) {
    this.rootView = rootView;
    this.btnRedPackets = btnRedPackets;
    this.glodAnim = glodAnim;
    this.progressView = progressView;
    this.redPacketsAnimationView = redPacketsAnimationView;
    this.redPacketsImageView = redPacketsImageView;
    this.redPacketsTextView = redPacketsTextView;
    this.videoContainer = videoContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShortVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShortVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater, so parent only lends layout params.
    // Attaching happens through addView below, which requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_short_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShortVideoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // The seven lookups run in field declaration order. A layout missing both progress_view and
    // video_container reports only progress_view, because the break at the third lookup skips the
    // remaining four.
    missingId: {
      id = R.id.btn_red_packets;
      FrameLayout btnRedPackets = ViewBindings.findChildViewById(rootView, id);
      if (btnRedPackets == null) {
        break missingId;
      }

      id = R.id.glod_anim;
      LottieAnimationView glodAnim = ViewBindings.findChildViewById(rootView, id);
      if (glodAnim == null) {
        break missingId;
      }

      id = R.id.progress_view;
      CircleProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.red_packets_animation_view;
      // The same LottieAnimationView type as glodAnim, bound by a separate id, so the two fields
      // hold different views.
      LottieAnimationView redPacketsAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (redPacketsAnimationView == null) {
        break missingId;
      }

      id = R.id.red_packets_image_view;
      ImageView redPacketsImageView = ViewBindings.findChildViewById(rootView, id);
      if (redPacketsImageView == null) {
        break missingId;
      }

      id = R.id.red_packets_text_view;
      TextView redPacketsTextView = ViewBindings.findChildViewById(rootView, id);
      if (redPacketsTextView == null) {
        break missingId;
      }

      id = R.id.video_container;
      FrameLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only after all children resolve, so a root of another
      // type throws ClassCastException even when every child exists.
      return new FragmentShortVideoBinding((ConstraintLayout) rootView, btnRedPackets, glodAnim,
          progressView, redPacketsAnimationView, redPacketsImageView, redPacketsTextView,
          videoContainer);
    }
    // Reached only through a break, with id still holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
