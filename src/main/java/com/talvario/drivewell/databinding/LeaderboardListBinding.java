/*
 * Gives typed access to the leaderboard list layout, a FrameLayout root around a single ListView.
 * inflate creates the layout, attaches it to the parent only on request and passes it to bind,
 * which finds the list by ID and throws a NullPointerException naming the ID if it is absent.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

public final class LeaderboardListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ListView leaderboardList;

  private LeaderboardListBinding(@NonNull FrameLayout rootView, @NonNull ListView leaderboardList) {
    this.rootView = rootView;
    this.leaderboardList = leaderboardList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeaderboardListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeaderboardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater must not attach here, otherwise it would return the parent instead of the
    // FrameLayout that bind casts.
    View root = inflater.inflate(R.layout.leaderboard_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeaderboardListBinding bind(@NonNull View rootView) {
    int id;
    missingId:
    {
      id = R.id.leaderboard_list;
      ListView leaderboardList = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (leaderboardList == null) {
        break missingId;
      }

      // The root cast comes after the lookup, so a root that is not a FrameLayout fails with
      // ClassCastException only once the list was found.
      return new LeaderboardListBinding((FrameLayout) rootView, leaderboardList);
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
