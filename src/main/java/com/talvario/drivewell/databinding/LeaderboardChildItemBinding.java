/*
 * Binds the leaderboard child row layout: a LinearLayout root with four badge images, a
 * RoundedImageView photo, a username label and an achievements container. Both inflate overloads
 * inflate the row without letting the inflater attach it, optionally add it to the parent, and
 * pass it to bind. bind looks up the seven children by ID in a fixed order inside a labeled block;
 * the first one missing ends the block and is named in a NullPointerException, otherwise all seven
 * go to the private constructor with the root.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;
import com.talvario.drivewell.widgets.RoundedImageView;

public final class LeaderboardChildItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The four badges are separate fields numbered 0 to 3 rather than a collection, each found with
   * its own ID in bind.
   */
  @NonNull
  public final ImageView leaderboardItemBadge0;

  @NonNull
  public final ImageView leaderboardItemBadge1;

  @NonNull
  public final ImageView leaderboardItemBadge2;

  @NonNull
  public final ImageView leaderboardItemBadge3;

  /**
   * Typed as the app's RoundedImageView, so the view with this ID in the layout must be of that
   * class, or the cast in bind fails.
   */
  @NonNull
  public final RoundedImageView leaderboardItemPhoto;

  @NonNull
  public final TextView leaderboardItemUsername;

  @NonNull
  public final LinearLayout linAchievementsContainer;

  private LeaderboardChildItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView leaderboardItemBadge0, @NonNull ImageView leaderboardItemBadge1,
      @NonNull ImageView leaderboardItemBadge2, @NonNull ImageView leaderboardItemBadge3,
      @NonNull RoundedImageView leaderboardItemPhoto, @NonNull TextView leaderboardItemUsername,
      @NonNull LinearLayout linAchievementsContainer) {
    this.rootView = rootView;
    this.leaderboardItemBadge0 = leaderboardItemBadge0;
    this.leaderboardItemBadge1 = leaderboardItemBadge1;
    this.leaderboardItemBadge2 = leaderboardItemBadge2;
    this.leaderboardItemBadge3 = leaderboardItemBadge3;
    this.leaderboardItemPhoto = leaderboardItemPhoto;
    this.leaderboardItemUsername = leaderboardItemUsername;
    this.linAchievementsContainer = linAchievementsContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeaderboardChildItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, which the three-argument overload needs,
    // since it calls addView on parent whenever attachToParent is true.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeaderboardChildItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.leaderboard_child_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeaderboardChildItemBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; after a break it still names the view that was
    // missing.
    int id;
    missingId:
    {
      id = R.id.leaderboardItemBadge0;
      ImageView leaderboardItemBadge0 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (leaderboardItemBadge0 == null) {
        break missingId;
      }

      id = R.id.leaderboardItemBadge1;
      ImageView leaderboardItemBadge1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (leaderboardItemBadge1 == null) {
        break missingId;
      }

      id = R.id.leaderboardItemBadge2;
      ImageView leaderboardItemBadge2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (leaderboardItemBadge2 == null) {
        break missingId;
      }

      id = R.id.leaderboardItemBadge3;
      ImageView leaderboardItemBadge3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (leaderboardItemBadge3 == null) {
        break missingId;
      }

      id = R.id.leaderboardItemPhoto;
      // The lookup does not check the class: a view with this ID of another class throws
      // ClassCastException here, not the missing-view exception.
      RoundedImageView leaderboardItemPhoto = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
      if (leaderboardItemPhoto == null) {
        break missingId;
      }

      id = R.id.leaderboardItemUsername;
      TextView leaderboardItemUsername = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (leaderboardItemUsername == null) {
        break missingId;
      }

      id = R.id.lin_achievements_container;
      LinearLayout linAchievementsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linAchievementsContainer == null) {
        break missingId;
      }

      return new LeaderboardChildItemBinding((LinearLayout) rootView, leaderboardItemBadge0,
          leaderboardItemBadge1, leaderboardItemBadge2, leaderboardItemBadge3, leaderboardItemPhoto,
          leaderboardItemUsername, linAchievementsContainer);
    }
    // Reached only by a break; for example, if lin_achievements_container is absent after the six
    // earlier lookups succeeded, id is that container's ID and its resource name goes into the
    // message.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
