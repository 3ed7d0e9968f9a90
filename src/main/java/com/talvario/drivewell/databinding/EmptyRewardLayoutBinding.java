/*
 * Binds the empty reward layout: a LinearLayout root holding a header TextView, an ImageView and a
 * message TextView, all required. inflate loads empty_reward_layout and passes the root to bind.
 * bind finds the three children in order and throws a NullPointerException naming the first
 * missing id. EmptyRewardsBinding looks up the same three ids with the same types, so the two
 * classes differ only in the layout they inflate.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

public final class EmptyRewardLayoutBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyRewardsHeader;

  @NonNull
  public final ImageView emptyRewardsImage;

  @NonNull
  public final TextView emptyRewardsMessage;

  private EmptyRewardLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView emptyRewardsHeader, @NonNull ImageView emptyRewardsImage,
      @NonNull TextView emptyRewardsMessage) {
    this.rootView = rootView;
    this.emptyRewardsHeader = emptyRewardsHeader;
    this.emptyRewardsImage = emptyRewardsImage;
    this.emptyRewardsMessage = emptyRewardsMessage;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyRewardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is called on it; with
   * false, parent only supplies layout params.
   */
  @NonNull
  public static EmptyRewardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.empty_reward_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up header, image, then message, so when the image and message are both absent the
   * message names emptyRewardsImage. A view of another type under emptyRewardsImage fails the
   * ImageView cast with a ClassCastException instead of reaching the NullPointerException.
   */
  @NonNull
  public static EmptyRewardLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = com.talvario.drivewell.R.id.emptyRewardsHeader;
      TextView emptyRewardsHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyRewardsHeader == null) {
        break missingId;
      }

      id = com.talvario.drivewell.R.id.emptyRewardsImage;
      ImageView emptyRewardsImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (emptyRewardsImage == null) {
        break missingId;
      }

      id = com.talvario.drivewell.R.id.emptyRewardsMessage;
      TextView emptyRewardsMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyRewardsMessage == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only once all three children have been found.
      return new EmptyRewardLayoutBinding((LinearLayout) rootView, emptyRewardsHeader,
          emptyRewardsImage, emptyRewardsMessage);
    }
    // The id name is resolved through the root's own resources, so it matches the package the
    // layout was inflated from.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
