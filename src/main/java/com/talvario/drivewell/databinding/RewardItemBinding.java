/*
 * Binds the reward_item layout, a RelativeLayout root with two required image views, disabled and
 * image. inflate builds the tree and passes it to bind, which finds each image once and fails
 * fast, naming the first id that cannot be found.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talvario.drivewell.R;

public final class RewardItemBinding {
  private final RelativeLayout rootView;

  public final ImageView disabled;

  public final ImageView image;

  private RewardItemBinding(RelativeLayout rootView, ImageView disabled,
      ImageView image) {
    this.rootView = rootView;
    this.disabled = disabled;
    this.image = image;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent: the root is neither attached nor given params from a
   * container.
   */
  public static RewardItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RewardItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.reward_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RewardItemBinding bind(View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.disabled;
      // disabled is checked before image, so a tree lacking both is reported as missing disabled.
      ImageView disabled = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (disabled == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Both images are set here; the root cast requires a RelativeLayout at the top of the tree.
      return new RewardItemBinding((RelativeLayout) rootView, disabled, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
