/*
 * Binds the empty rewards layout to a LinearLayout root plus two TextViews and an ImageView, all
 * required. The inflate overloads load empty_rewards and delegate to bind. bind checks the three
 * ids in order and reports the first one absent by name in a NullPointerException. It uses the
 * same ids and types as EmptyRewardLayoutBinding, so either class can bind any root that holds
 * those three views as LinearLayout children.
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

public final class EmptyRewardsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyRewardsHeader;

  @NonNull
  public final ImageView emptyRewardsImage;

  @NonNull
  public final TextView emptyRewardsMessage;

  private EmptyRewardsBinding(@NonNull LinearLayout rootView,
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
  public static EmptyRewardsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, since the root is added to it with
   * addView after inflation.
   */
  @NonNull
  public static EmptyRewardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.empty_rewards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Order is emptyRewardsHeader, emptyRewardsImage, emptyRewardsMessage; the first null result
   * ends the search, so later ids are never looked up. A child with the right id but the wrong
   * widget type fails its cast rather than the null check.
   */
  @NonNull
  public static EmptyRewardsBinding bind(@NonNull View rootView) {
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

      // Reached only when all three lookups returned views; the root must be a LinearLayout or
      // this cast throws.
      return new EmptyRewardsBinding((LinearLayout) rootView, emptyRewardsHeader, emptyRewardsImage,
          emptyRewardsMessage);
    }
    // Turns the numeric id left in id into its resource name, for example one ending in
    // id/emptyRewardsMessage, for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
