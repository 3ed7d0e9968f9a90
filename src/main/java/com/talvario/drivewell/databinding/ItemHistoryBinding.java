/*
 * Binds the item_history layout: a FrameLayout root holding four TextViews for currency, date,
 * reward description and reward name. bind looks each one up by id under the root. It either
 * returns a binding with every field filled or throws an exception naming the first view it could
 * not find. inflate just supplies a freshly inflated root to bind.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

public final class ItemHistoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView currency;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView rewardDescription;

  @NonNull
  public final TextView rewardName;

  private ItemHistoryBinding(@NonNull FrameLayout rootView, @NonNull TextView currency,
      @NonNull TextView date, @NonNull TextView rewardDescription, @NonNull TextView rewardName) {
    this.rootView = rootView;
    this.currency = currency;
    this.date = date;
    this.rewardDescription = rewardDescription;
    this.rewardName = rewardName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so that after a break the error message names
    // exactly the view that was missing.
    int id;
    // Each failed lookup breaks out of this block to the throw below. Reaching the return means
    // all four views were found.
    missingId: {
      id = R.id.currency;
      TextView currency = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (currency == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.reward_description;
      TextView rewardDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rewardDescription == null) {
        break missingId;
      }

      id = R.id.reward_name;
      TextView rewardName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rewardName == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; any other root type throws
      // ClassCastException here.
      return new ItemHistoryBinding((FrameLayout) rootView, currency, date, rewardDescription,
          rewardName);
    }
    // getResourceName turns the numeric id into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
