/*
 * Binds the leaderboard row layout, whose root is a SwipeLayout containing a delete-friend frame,
 * a LinearLayout and five labels for description, miles, name, rank and score. inflate builds the
 * row, optionally adds it to a parent and calls bind; bind resolves the seven child views by ID
 * and stops at the first missing one with a NullPointerException naming it. The root is exposed
 * twice, through getRoot and as leaderboardLayout, both the same SwipeLayout instance.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;
import com.daimajia.swipe.SwipeLayout;

public final class LeaderboardItemBinding implements ViewBinding {
  @NonNull
  private final SwipeLayout rootView;

  /**
   * Looked up first in bind, so if both this frame and a label are missing, the error names
   * deleteFriend.
   */
  @NonNull
  public final FrameLayout deleteFriend;

  @NonNull
  public final LinearLayout leaderboardItem;

  @NonNull
  public final TextView leaderboardItemDescription;

  @NonNull
  public final TextView leaderboardItemMiles;

  @NonNull
  public final TextView leaderboardItemName;

  @NonNull
  public final TextView leaderboardItemRank;

  @NonNull
  public final TextView leaderboardItemScore;

  /**
   * The same object as rootView: bind fills it by casting the root rather than by an ID lookup, so
   * there is no separate view to find.
   */
  @NonNull
  public final SwipeLayout leaderboardLayout;

  private LeaderboardItemBinding(@NonNull SwipeLayout rootView, @NonNull FrameLayout deleteFriend,
      @NonNull LinearLayout leaderboardItem, @NonNull TextView leaderboardItemDescription,
      @NonNull TextView leaderboardItemMiles, @NonNull TextView leaderboardItemName,
      @NonNull TextView leaderboardItemRank, @NonNull TextView leaderboardItemScore,
      @NonNull SwipeLayout leaderboardLayout) {
    this.rootView = rootView;
    this.deleteFriend = deleteFriend;
    this.leaderboardItem = leaderboardItem;
    this.leaderboardItemDescription = leaderboardItemDescription;
    this.leaderboardItemMiles = leaderboardItemMiles;
    this.leaderboardItemName = leaderboardItemName;
    this.leaderboardItemRank = leaderboardItemRank;
    this.leaderboardItemScore = leaderboardItemScore;
    this.leaderboardLayout = leaderboardLayout;
  }

  @Override
  @NonNull
  public SwipeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeaderboardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeaderboardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the SwipeLayout root itself rather than the
    // parent, which the casts in bind rely on.
    View root = inflater.inflate(R.layout.leaderboard_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeaderboardItemBinding bind(@NonNull View rootView) {
    int id;
    missingId:
    {
      id = R.id.deleteFriend;
      FrameLayout deleteFriend = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (deleteFriend == null) {
        break missingId;
      }

      id = R.id.leaderboardItem;
      LinearLayout leaderboardItem = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (leaderboardItem == null) {
        break missingId;
      }

      id = R.id.leaderboardItemDescription;
      TextView leaderboardItemDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (leaderboardItemDescription == null) {
        break missingId;
      }

      id = R.id.leaderboardItemMiles;
      TextView leaderboardItemMiles = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (leaderboardItemMiles == null) {
        break missingId;
      }

      id = R.id.leaderboardItemName;
      TextView leaderboardItemName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (leaderboardItemName == null) {
        break missingId;
      }

      id = R.id.leaderboardItemRank;
      TextView leaderboardItemRank = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (leaderboardItemRank == null) {
        break missingId;
      }

      id = R.id.leaderboardItemScore;
      TextView leaderboardItemScore = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (leaderboardItemScore == null) {
        break missingId;
      }

      // Cast only after every child was found, so a root that is not a SwipeLayout fails with
      // ClassCastException at this point, never before a missing child is reported.
      SwipeLayout leaderboardLayout = (SwipeLayout) rootView;

      // The root is cast again for rootView; both casts yield the same instance, so getRoot() and
      // leaderboardLayout are interchangeable.
      return new LeaderboardItemBinding((SwipeLayout) rootView, deleteFriend, leaderboardItem,
          leaderboardItemDescription, leaderboardItemMiles, leaderboardItemName, leaderboardItemRank,
          leaderboardItemScore, leaderboardLayout);
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
