/*
 * Gives typed access to the leaderboard layout, a LinearLayout root holding one
 * ExpandableListView. Both inflate overloads end in bind, which finds the list by ID and throws a
 * NullPointerException naming that ID if it is absent.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

public final class LeaderboardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExpandableListView leaderboard;

  private LeaderboardBinding(@NonNull LinearLayout rootView, @NonNull ExpandableListView leaderboard) {
    this.rootView = rootView;
    this.leaderboard = leaderboard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeaderboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeaderboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the inflated LinearLayout itself, which bind
    // casts; attaching, when asked, happens just below.
    View root = inflater.inflate(R.layout.leaderboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeaderboardBinding bind(@NonNull View rootView) {
    int id;
    missingId:
    {
      id = R.id.leaderboard;
      // A null result breaks out of the labeled block to the throw below with id still equal to
      // R.id.leaderboard.
      ExpandableListView leaderboard = (ExpandableListView) ViewBindings.findChildViewById(rootView, id);
      if (leaderboard == null) {
        break missingId;
      }

      // The root is cast only after the lookup succeeds, so a missing list is reported before a
      // wrong root type would be.
      return new LeaderboardBinding((LinearLayout) rootView, leaderboard);
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
