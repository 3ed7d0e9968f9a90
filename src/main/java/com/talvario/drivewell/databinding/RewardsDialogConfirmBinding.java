/*
 * Binds the rewards_dialog_confirm layout, a RelativeLayout root with six required children: a
 * ProgressBar, an ImageView and four TextViews. The inflate overloads create the tree and hand it
 * to bind, which checks the six ids in a fixed order and builds the object only when every one is
 * found. A missing view ends the search at once, and the thrown NullPointerException carries that
 * view's resource name, so only the first gap is reported even if several views are absent. After
 * construction the fields never change, and each refers into the tree returned by getRoot.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvario.drivewell.R;

public final class RewardsDialogConfirmBinding {
  private final RelativeLayout rootView;

  public final ProgressBar rewardsLoading;

  public final ImageView rewardsSelectedImage;

  public final TextView rewardsSelectedInfo;

  public final TextView rewardsSelectedNewBalance;

  public final TextView rewardsSelectedRestrictions;

  public final TextView rewardsSelectedValueSelected;

  private RewardsDialogConfirmBinding(RelativeLayout rootView,
      ProgressBar rewardsLoading, ImageView rewardsSelectedImage,
      TextView rewardsSelectedInfo, TextView rewardsSelectedNewBalance,
      TextView rewardsSelectedRestrictions,
      TextView rewardsSelectedValueSelected) {
    this.rootView = rootView;
    this.rewardsLoading = rewardsLoading;
    this.rewardsSelectedImage = rewardsSelectedImage;
    this.rewardsSelectedInfo = rewardsSelectedInfo;
    this.rewardsSelectedNewBalance = rewardsSelectedNewBalance;
    this.rewardsSelectedRestrictions = rewardsSelectedRestrictions;
    this.rewardsSelectedValueSelected = rewardsSelectedValueSelected;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static RewardsDialogConfirmBinding inflate(LayoutInflater inflater) {
    // Builds the tree detached, with no container to supply layout params.
    return inflate(inflater, null, false);
  }

  public static RewardsDialogConfirmBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent,
    // which is the view bind needs in order to find the children and cast the root.
    View root = inflater.inflate(R.layout.rewards_dialog_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RewardsDialogConfirmBinding bind(View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The progress bar comes first in the lookup order, so a tree lacking it is reported as
      // missing rewards_loading whatever else is absent.
      id = R.id.rewards_loading;
      ProgressBar rewardsLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (rewardsLoading == null) {
        break missingId;
      }

      id = R.id.rewards_selected_image;
      ImageView rewardsSelectedImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (rewardsSelectedImage == null) {
        break missingId;
      }

      id = R.id.rewards_selected_info;
      TextView rewardsSelectedInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rewardsSelectedInfo == null) {
        break missingId;
      }

      id = R.id.rewards_selected_new_balance;
      TextView rewardsSelectedNewBalance = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rewardsSelectedNewBalance == null) {
        break missingId;
      }

      id = R.id.rewards_selected_restrictions;
      TextView rewardsSelectedRestrictions = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rewardsSelectedRestrictions == null) {
        break missingId;
      }

      id = R.id.rewards_selected_value_selected;
      TextView rewardsSelectedValueSelected = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rewardsSelectedValueSelected == null) {
        break missingId;
      }

      // All six children are non-null here; the root must be a RelativeLayout for the cast to
      // pass.
      return new RewardsDialogConfirmBinding((RelativeLayout) rootView, rewardsLoading,
          rewardsSelectedImage, rewardsSelectedInfo, rewardsSelectedNewBalance,
          rewardsSelectedRestrictions, rewardsSelectedValueSelected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
