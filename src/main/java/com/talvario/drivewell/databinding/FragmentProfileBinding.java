/*
 * Holds typed references to the views of the profile layout: a root LinearLayout, a HeaderGridView
 * for badges, the LinearLayout around it, and a nested ProfileHeaderBinding for the included
 * header. The inflate overloads build the view tree from R.layout.fragment_profile and pass it to
 * bind. bind looks up each required child by id in a fixed order and either returns a fully filled
 * instance or throws. Every field is final and set once by the private constructor, so instances
 * come only from inflate or bind.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;
import com.talvario.drivewell.widgets.HeaderGridView;

public final class FragmentProfileBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HeaderGridView profileBadgesContent;

  @NonNull
  public final LinearLayout profileBadgesLayout;

  /**
   * Wraps the included header in its own binding rather than exposing a raw View, so the header's
   * children are reached through this nested object.
   */
  @NonNull
  public final ProfileHeaderBinding profileHeader;

  private FragmentProfileBinding(@NonNull LinearLayout rootView,
      @NonNull HeaderGridView profileBadgesContent, @NonNull LinearLayout profileBadgesLayout,
      @NonNull ProfileHeaderBinding profileHeader) {
    this.rootView = rootView;
    this.profileBadgesContent = profileBadgesContent;
    this.profileBadgesLayout = profileBadgesLayout;
    this.profileHeader = profileHeader;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to give the root its layout parameters. Attaching is left to the
    // explicit addView below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.profile_badges_content;
      HeaderGridView profileBadgesContent = ViewBindings.findChildViewById(rootView, R.id.profile_badges_content);
      if (profileBadgesContent == null) {
        break missingId;
      }

      id = R.id.profile_badges_layout;
      LinearLayout profileBadgesLayout = ViewBindings.findChildViewById(rootView, R.id.profile_badges_layout);
      if (profileBadgesLayout == null) {
        break missingId;
      }

      id = R.id.profile_header;
      View profileHeader = ViewBindings.findChildViewById(rootView, R.id.profile_header);
      if (profileHeader == null) {
        break missingId;
      }
      ProfileHeaderBinding binding_profileHeader = ProfileHeaderBinding.bind(profileHeader);

      return new FragmentProfileBinding((LinearLayout) rootView, profileBadgesContent,
          profileBadgesLayout, binding_profileHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
