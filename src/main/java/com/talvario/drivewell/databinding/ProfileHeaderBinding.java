/*
 * Holds typed references to the three required views of the profile_header layout under a
 * RelativeLayout root. Callers either inflate the layout through one of the inflate overloads,
 * which both end in bind, or hand an already inflated tree straight to bind. bind looks up each
 * view once, and the fields then stay fixed for the life of the object.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.widgets.RoundedImageView;

public final class ProfileHeaderBinding {
  /**
   * Kept private and exposed only through getRoot, which hands back the same view that bind
   * received.
   */
  private final RelativeLayout rootView;

  public final TextView profileDescription;

  public final RoundedImageView profilePic;

  public final TextView profileUsername;

  private ProfileHeaderBinding(RelativeLayout rootView,
      TextView profileDescription, RoundedImageView profilePic,
      TextView profileUsername) {
    this.rootView = rootView;
    this.profileDescription = profileDescription;
    this.profilePic = profilePic;
    this.profileUsername = profileUsername;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ProfileHeaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ProfileHeaderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view by hand afterwards lets parent supply layout params
    // while keeping attaching optional; when attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.profile_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ProfileHeaderBinding bind(View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.profile_description;
      TextView profileDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (profileDescription == null) {
        break missingId;
      }

      id = R.id.profile_pic;
      RoundedImageView profilePic = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
      if (profilePic == null) {
        break missingId;
      }

      id = R.id.profile_username;
      TextView profileUsername = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (profileUsername == null) {
        break missingId;
      }

      return new ProfileHeaderBinding((RelativeLayout) rootView, profileDescription, profilePic,
          profileUsername);
    }
    // Only reached after a break, so id holds the lookup that failed, for example R.id.profile_pic
    // when the description exists but the picture does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
