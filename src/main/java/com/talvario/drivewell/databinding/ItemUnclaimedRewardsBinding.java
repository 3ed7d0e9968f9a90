/*
 * Binds the item_unclaimed_rewards layout, whose LinearLayout root is also exposed as
 * unclaimedLayout, to the expiryDate and goalDescriptionTextView text views. inflate builds the
 * tree and passes its root to bind. bind checks each child separately and throws
 * NullPointerException naming the missing id before any instance is built.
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

public final class ItemUnclaimedRewardsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView expiryDate;

  @NonNull
  public final TextView goalDescriptionTextView;

  @NonNull
  public final LinearLayout unclaimedLayout;

  private ItemUnclaimedRewardsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView expiryDate, @NonNull TextView goalDescriptionTextView,
      @NonNull LinearLayout unclaimedLayout) {
    this.rootView = rootView;
    this.expiryDate = expiryDate;
    this.goalDescriptionTextView = goalDescriptionTextView;
    this.unclaimedLayout = unclaimedLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Checks expiryDate first, so a tree missing both text views reports only R.id.expiryDate. Each
   * check throws immediately instead of breaking out of a shared labeled block.
   */
  @NonNull
  public static ItemUnclaimedRewardsBinding bind(@NonNull View rootView) {
    TextView expiryDate = (TextView) ViewBindings.findChildViewById(rootView, R.id.expiryDate);
    if (expiryDate == null) {
      String missingId = rootView.getResources().getResourceName(R.id.expiryDate);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    TextView goalDescriptionTextView =
        (TextView) ViewBindings.findChildViewById(rootView, R.id.goalDescriptionTextView);
    if (goalDescriptionTextView == null) {
      String missingId = rootView.getResources().getResourceName(R.id.goalDescriptionTextView);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Not looked up by id: the root itself is stored, so getRoot and unclaimedLayout return the
    // same LinearLayout, and any other root type throws ClassCastException here.
    LinearLayout unclaimedLayout = (LinearLayout) rootView;

    return new ItemUnclaimedRewardsBinding((LinearLayout) rootView, expiryDate,
        goalDescriptionTextView, unclaimedLayout);
  }

  @NonNull
  public static ItemUnclaimedRewardsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot false keeps inflation from attaching, while a non-null parent still sets layout
   * params; attachToParent true then needs a non-null parent for addView.
   */
  @NonNull
  public static ItemUnclaimedRewardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_unclaimed_rewards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
