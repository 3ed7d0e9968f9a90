/*
 * Holds the four child views of the badge_item layout beneath a RelativeLayout root. inflate
 * creates the layout, optionally adds it to a parent, and passes the root to bind. bind looks up
 * the image, progress bar, progress image and title in that order. It throws a
 * NullPointerException naming the first ID that is not found. The instance is only built when all
 * four exist.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

public final class BadgeItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView badgeImage;

  /**
   * A ProgressBar lookup. The bound view must be a ProgressBar or a subclass, or the cast in bind
   * fails.
   */
  @NonNull
  public final ProgressBar badgeProgressbarBar;

  @NonNull
  public final ImageView badgeProgressbarImage;

  @NonNull
  public final TextView badgeTitle;

  private BadgeItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView badgeImage,
      @NonNull ProgressBar badgeProgressbarBar, @NonNull ImageView badgeProgressbarImage,
      @NonNull TextView badgeTitle) {
    this.rootView = rootView;
    this.badgeImage = badgeImage;
    this.badgeProgressbarBar = badgeProgressbarBar;
    this.badgeProgressbarImage = badgeProgressbarImage;
    this.badgeTitle = badgeTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BadgeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BadgeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only for LayoutParams. Attachment is done by addView
    // below when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.badge_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BadgeItemBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error path with id still set
    // to the missing view's ID.
    missingId: {
      id = R.id.badge_image;
      ImageView badgeImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.badge_progressbar_bar;
      ProgressBar badgeProgressbarBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (badgeProgressbarBar == null) {
        break missingId;
      }

      id = R.id.badge_progressbar_image;
      ImageView badgeProgressbarImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (badgeProgressbarImage == null) {
        break missingId;
      }

      id = R.id.badge_title;
      TextView badgeTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (badgeTitle == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a RelativeLayout.
      return new BadgeItemBinding((RelativeLayout) rootView, badgeImage, badgeProgressbarBar,
          badgeProgressbarImage, badgeTitle);
    }
    // Reports the first missing ID by its resource name, for example the badge_title entry if only
    // that lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
