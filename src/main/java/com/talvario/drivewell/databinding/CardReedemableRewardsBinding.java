/*
 * Binds the card_reedemable_rewards layout, a LinearLayout with a rewards RecyclerView and a
 * view_rewards_history text, to two final fields. inflate builds the views and delegates to bind,
 * which throws a NullPointerException naming the first missing id.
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
import androidx.recyclerview.widget.RecyclerView;

import com.talvario.drivewell.R;

public final class CardReedemableRewardsBinding {
  private final LinearLayout rootView;

  /**
   * Bound as RecyclerView, so the layout's redeemable_rewards view must be a RecyclerView or a
   * subclass, or the cast in bind throws.
   */
  public final RecyclerView redeemableRewards;

  public final TextView viewRewardsHistory;

  private CardReedemableRewardsBinding(LinearLayout rootView, RecyclerView redeemableRewards,
      TextView viewRewardsHistory) {
    this.rootView = rootView;
    this.redeemableRewards = redeemableRewards;
    this.viewRewardsHistory = viewRewardsHistory;
  }

  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static CardReedemableRewardsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardReedemableRewardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can make fitting layout params; attachment happens
    // through addView, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.card_reedemable_rewards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardReedemableRewardsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order: if redeemable_rewards is missing, the break fires with id set to it
    // and view_rewards_history is never looked up.
    missingId: {
      id = R.id.redeemable_rewards;
      RecyclerView redeemableRewards = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.redeemable_rewards);
      if (redeemableRewards == null) {
        break missingId;
      }

      id = R.id.view_rewards_history;
      TextView viewRewardsHistory = (TextView) ViewBindings.findChildViewById(rootView, R.id.view_rewards_history);
      if (viewRewardsHistory == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new CardReedemableRewardsBinding((LinearLayout) rootView, redeemableRewards,
          viewRewardsHistory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
