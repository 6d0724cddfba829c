/*
 * Binds the short-movie play layout: a ConstraintLayout root holding a content frame, a circular
 * progress view, and a red-packet button frame with its animation, image and text views. inflate
 * builds the view detached and optionally adds it to a parent. bind then looks up the six children
 * by id and throws NullPointerException with the resource name of the first one that is missing.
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

public final class ActivityShortMoviePlayBinding implements ViewBinding {
  /**
   * The root type is ConstraintLayout here, unlike the LinearLayout roots of the other two
   * bindings, so getRoot returns that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout btnRedPackets;

  @NonNull
  public final FrameLayout layoutContent;

  @NonNull
  public final CircleProgressView progressView;

  @NonNull
  public final LottieAnimationView redPacketsAnimationView;

  @NonNull
  public final ImageView redPacketsImageView;

  @NonNull
  public final TextView redPacketsTextView;

  /**
   * Private; bind is the only caller and passes views it has already checked for null.
   */
  private ActivityShortMoviePlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout btnRedPackets, @NonNull FrameLayout layoutContent,
      @NonNull CircleProgressView progressView,
      @NonNull LottieAnimationView redPacketsAnimationView, @NonNull ImageView redPacketsImageView,
      @NonNull TextView redPacketsTextView) {
    this.rootView = rootView;
    this.btnRedPackets = btnRedPackets;
    this.layoutContent = layoutContent;
    this.progressView = progressView;
    this.redPacketsAnimationView = redPacketsAnimationView;
    this.redPacketsImageView = redPacketsImageView;
    this.redPacketsTextView = redPacketsTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShortMoviePlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must add the returned root to a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShortMoviePlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent but false lets the inflater apply the root's layout attributes while
    // leaving attachment to the next step, so bind receives the ConstraintLayout and not the
    // parent.
    View root = inflater.inflate(R.layout.activity_short_movie_play, parent, false);
    if (attachToParent) {
      // NullPointerException here if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShortMoviePlayBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A break from this block skips the constructor and lands on the error path, where id still
    // holds the last id attempted.
    missingId: {
      // For example, if btn_red_packets exists but layout_content does not, id holds
      // layout_content's id when the break happens, so the message names layout_content.
      id = R.id.btn_red_packets;
      FrameLayout btnRedPackets = ViewBindings.findChildViewById(rootView, id);
      if (btnRedPackets == null) {
        break missingId;
      }

      id = R.id.layout_content;
      FrameLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.progress_view;
      CircleProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      // The Lottie view is taken by its declared type, so a view with this id but of another class
      // causes a ClassCastException on assignment rather than a null.
      id = R.id.red_packets_animation_view;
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

      // Runs only when all six lookups succeeded; the cast requires the root passed to bind to be
      // a ConstraintLayout.
      return new ActivityShortMoviePlayBinding((ConstraintLayout) rootView, btnRedPackets,
          layoutContent, progressView, redPacketsAnimationView, redPacketsImageView,
          redPacketsTextView);
    }
    // Turns the failed numeric id into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
