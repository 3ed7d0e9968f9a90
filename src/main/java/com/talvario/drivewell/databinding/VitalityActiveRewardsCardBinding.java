/*
 * Binds the vitality_active_rewards_card layout, a RelativeLayout root containing reward texts, a
 * nested LinearLayout and a ProgressBar. Callers inflate the layout or pass an existing view to
 * bind, which checks each required child in turn and throws naming the first absent one. The root
 * itself is also exposed as activeRewardsMainLayout, so that field and getRoot return one object.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvario.drivewell.R;

public final class VitalityActiveRewardsCardBinding {
  private final RelativeLayout rootView;

  public final TextView activeRewards;

  public final LinearLayout activeRewardsLayout;

  /**
   * Never looked up: bind fills it with the root view itself, so it cannot be missing.
   */
  public final RelativeLayout activeRewardsMainLayout;

  public final ProgressBar activeRewardsProgress;

  public final TextView chooseReward;

  public final TextView expireDate;

  public final TextView rewardTitle;

  private VitalityActiveRewardsCardBinding(RelativeLayout rootView, TextView activeRewards,
      LinearLayout activeRewardsLayout, RelativeLayout activeRewardsMainLayout,
      ProgressBar activeRewardsProgress, TextView chooseReward, TextView expireDate,
      TextView rewardTitle) {
    this.rootView = rootView;
    this.activeRewards = activeRewards;
    this.activeRewardsLayout = activeRewardsLayout;
    this.activeRewardsMainLayout = activeRewardsMainLayout;
    this.activeRewardsProgress = activeRewardsProgress;
    this.chooseReward = chooseReward;
    this.expireDate = expireDate;
    this.rewardTitle = rewardTitle;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static VitalityActiveRewardsCardBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the parent must be non-null because addView is called on it;
   * otherwise the parent only supplies layout parameters to the inflater.
   */
  public static VitalityActiveRewardsCardBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.vitality_active_rewards_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static VitalityActiveRewardsCardBinding bind(View rootView) {
    int id;
    // Before each search id records the ID being sought, so a break leaves the first missing one
    // for the error message; the order written here decides which one is reported when several are
    // absent.
    missingId: {
      id = R.id.activeRewards;
      TextView activeRewards = (TextView) ViewBindings.findChildViewById(rootView, R.id.activeRewards);
      if (activeRewards == null) {
        break missingId;
      }

      id = R.id.activeRewardsLayout;
      LinearLayout activeRewardsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.activeRewardsLayout);
      if (activeRewardsLayout == null) {
        break missingId;
      }

      // This assignment sits between lookups but leaves id untouched, so it can neither trigger
      // the error path nor change which ID gets reported.
      RelativeLayout activeRewardsMainLayout = (RelativeLayout) rootView;

      id = R.id.active_rewards_progress;
      ProgressBar activeRewardsProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.active_rewards_progress);
      if (activeRewardsProgress == null) {
        break missingId;
      }

      id = R.id.chooseReward;
      TextView chooseReward = (TextView) ViewBindings.findChildViewById(rootView, R.id.chooseReward);
      if (chooseReward == null) {
        break missingId;
      }

      id = R.id.expireDate;
      TextView expireDate = (TextView) ViewBindings.findChildViewById(rootView, R.id.expireDate);
      if (expireDate == null) {
        break missingId;
      }

      id = R.id.rewardTitle;
      TextView rewardTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.rewardTitle);
      if (rewardTitle == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout for both the root and activeRewardsMainLayout; a root
      // of any other type fails with a ClassCastException.
      return new VitalityActiveRewardsCardBinding((RelativeLayout) rootView, activeRewards,
          activeRewardsLayout, activeRewardsMainLayout, activeRewardsProgress, chooseReward,
          expireDate, rewardTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
