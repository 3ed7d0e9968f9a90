/*
 * Binds the fragment_active_rewards layout, whose FrameLayout root doubles as the rewards
 * container and holds a RecyclerView. bind takes the root itself as one field and searches for
 * only one child, so it needs no labeled block. It throws a NullPointerException with the resource
 * name if the list is absent.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.talvario.drivewell.R;

public final class FragmentActiveRewardsBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout containerRewards;

  @NonNull
  public final RecyclerView rewardsList;

  private FragmentActiveRewardsBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout containerRewards, @NonNull RecyclerView rewardsList) {
    this.rootView = rootView;
    this.containerRewards = containerRewards;
    this.rewardsList = rewardsList;
  }

  /**
   * Returns the same object as containerRewards, since bind passes the root for both.
   */
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActiveRewardsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActiveRewardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; when attachToParent is true the root is added afterwards, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_active_rewards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActiveRewardsBinding bind(@NonNull View rootView) {
    // The root layout itself is the rewards container.
    FrameLayout containerRewards = (FrameLayout) rootView;

    // The only lookup under the root; a root of another class than FrameLayout has already failed
    // with ClassCastException at the cast just above.
    RecyclerView rewardsList = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.rewards_list);
    if (rewardsList == null) {
      String missingId = rootView.getResources().getResourceName(R.id.rewards_list);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // rootView is passed twice, as the root and as containerRewards, so both fields refer to one
    // FrameLayout.
    return new FragmentActiveRewardsBinding((FrameLayout) rootView, containerRewards, rewardsList);
  }
}
