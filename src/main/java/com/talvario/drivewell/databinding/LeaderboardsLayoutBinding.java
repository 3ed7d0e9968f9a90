/*
 * Binds the leaderboards card layout: a FrameLayout root holding a RecyclerViewWholeChild list, a
 * title label and an overlay frame. Both inflate overloads end in bind, which looks up the three
 * children in the order list, title, overlay and throws on the first one missing, so a returned
 * binding always has all three.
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
import com.talvario.drivewell.widgets.RecyclerViewWholeChild;

public final class LeaderboardsLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerViewWholeChild dashLeaderboardList;

  @NonNull
  public final TextView leaderboardTitle;

  /**
   * The transparent_overlay ID is also used by MessageLayoutBinding's layout; the lookup starts
   * from this binding's root, so the two do not collide.
   */
  @NonNull
  public final FrameLayout transparentOverlay;

  private LeaderboardsLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerViewWholeChild dashLeaderboardList, @NonNull TextView leaderboardTitle,
      @NonNull FrameLayout transparentOverlay) {
    this.rootView = rootView;
    this.dashLeaderboardList = dashLeaderboardList;
    this.leaderboardTitle = leaderboardTitle;
    this.transparentOverlay = transparentOverlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeaderboardsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeaderboardsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.leaderboards_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeaderboardsLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId:
    {
      id = R.id.dash_leaderboard_list;
      // The app's RecyclerViewWholeChild type is required here; a view of another class under this
      // ID fails the cast with ClassCastException.
      RecyclerViewWholeChild dashLeaderboardList = (RecyclerViewWholeChild) ViewBindings.findChildViewById(rootView, id);
      if (dashLeaderboardList == null) {
        break missingId;
      }

      id = R.id.leaderboard_title;
      TextView leaderboardTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (leaderboardTitle == null) {
        break missingId;
      }

      id = R.id.transparent_overlay;
      FrameLayout transparentOverlay = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (transparentOverlay == null) {
        break missingId;
      }

      return new LeaderboardsLayoutBinding((FrameLayout) rootView, dashLeaderboardList,
          leaderboardTitle, transparentOverlay);
    }
    // Turns the integer left in id into its resource name so the message names the missing view,
    // e.g. leaderboard_title when the list was found but the title was not.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
