/*
 * Binds the fragment_summary_rewards layout, which has a LinearLayout root and six required
 * TextViews. inflate produces the view tree and passes it to bind. bind looks up the six text
 * views one after another and returns an instance only when all are present. Otherwise it throws a
 * NullPointerException carrying the resource name of the first absent view. The resulting object
 * never changes its references, and the root is reachable through getRoot.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

/**
 * Rewards page
 */
public final class FragmentSummaryRewardsBinding {
  /**
   * Kept private and exposed through getRoot, which returns the same view that was passed to bind,
   * cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView currency;

  @NonNull
  public final TextView earningsHistory;

  @NonNull
  public final TextView from;

  @NonNull
  public final TextView purchaseHistory;

  @NonNull
  public final TextView shopForAReward;

  @NonNull
  public final TextView summaryRewardMessage;

  private FragmentSummaryRewardsBinding(@NonNull LinearLayout rootView, @NonNull TextView currency,
      @NonNull TextView earningsHistory, @NonNull TextView from, @NonNull TextView purchaseHistory,
      @NonNull TextView shopForAReward, @NonNull TextView summaryRewardMessage) {
    this.rootView = rootView;
    this.currency = currency;
    this.earningsHistory = earningsHistory;
    this.from = from;
    this.purchaseHistory = purchaseHistory;
    this.shopForAReward = shopForAReward;
    this.summaryRewardMessage = summaryRewardMessage;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSummaryRewardsBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload that leaves the result unattached, so the caller must add getRoot() to
    // a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSummaryRewardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params. Attachment happens through addView, so the
    // binding is built from this same root whether or not it is attached.
    View root = inflater.inflate(R.layout.fragment_summary_rewards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSummaryRewardsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, and a null result breaks out with id still on that view. If
    // currency and earnings_history are present but from is missing, the message names from and
    // the last three views are never searched.
    missingId: {
      id = R.id.currency;
      TextView currency = (TextView) ViewBindings.findChildViewById(rootView, R.id.currency);
      if (currency == null) {
        break missingId;
      }

      id = R.id.earnings_history;
      TextView earningsHistory = (TextView) ViewBindings.findChildViewById(rootView, R.id.earnings_history);
      if (earningsHistory == null) {
        break missingId;
      }

      id = R.id.from;
      TextView from = (TextView) ViewBindings.findChildViewById(rootView, R.id.from);
      if (from == null) {
        break missingId;
      }

      id = R.id.purchase_history;
      TextView purchaseHistory = (TextView) ViewBindings.findChildViewById(rootView, R.id.purchase_history);
      if (purchaseHistory == null) {
        break missingId;
      }

      id = R.id.shop_for_a_reward;
      TextView shopForAReward = (TextView) ViewBindings.findChildViewById(rootView, R.id.shop_for_a_reward);
      if (shopForAReward == null) {
        break missingId;
      }

      id = R.id.summary_reward_message;
      TextView summaryRewardMessage = (TextView) ViewBindings.findChildViewById(rootView, R.id.summary_reward_message);
      if (summaryRewardMessage == null) {
        break missingId;
      }

      return new FragmentSummaryRewardsBinding((LinearLayout) rootView, currency, earningsHistory,
          from, purchaseHistory, shopForAReward, summaryRewardMessage);
    }
    // Resolves the failing id to its resource name before building the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
