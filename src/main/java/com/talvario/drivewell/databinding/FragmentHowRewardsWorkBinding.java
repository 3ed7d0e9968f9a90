/*
 * Binds the how-rewards-work layout, a NestedScrollView root holding one message text view. The
 * inflate overloads pass the inflated root to bind, which finds that text view or throws naming
 * its id.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.talvario.drivewell.R;

public final class FragmentHowRewardsWorkBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView rewardsMessage;

  private FragmentHowRewardsWorkBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView rewardsMessage) {
    this.rootView = rootView;
    this.rewardsMessage = rewardsMessage;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public NestedScrollView getRootLayout() {
    return rootView;
  }

  @NonNull
  public static FragmentHowRewardsWorkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHowRewardsWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the scroll view root comes back from inflate; a true flag needs a
    // non-null parent for the addView below.
    View root = inflater.inflate(R.layout.fragment_how_rewards_work, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHowRewardsWorkBinding bind(@NonNull View rootView) {
    int id;
    // Leaving the block early means the message view was not found, and id still holds its id.
    missingId: {
      id = R.id.rewards_message;
      TextView rewardsMessage = (TextView) ViewBindings.findChildViewById(rootView, R.id.rewards_message);
      if (rewardsMessage == null) {
        break missingId;
      }

      // Reached only with a non-null message view; a root that is not a NestedScrollView throws
      // ClassCastException here.
      return new FragmentHowRewardsWorkBinding((NestedScrollView) rootView, rewardsMessage);
    }
    // getResourceName gives the id's name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
