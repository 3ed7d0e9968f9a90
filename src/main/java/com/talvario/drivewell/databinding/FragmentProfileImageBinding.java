/*
 * Binds the profile-photo layout, a RelativeLayout root holding an optional-photo TextView and a
 * RoundedImageView, to typed final fields. inflate creates the tree from
 * R.layout.fragment_profile_image and hands it to bind, which finds both children by id and builds
 * the instance only when both exist.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;
import com.talvario.drivewell.widgets.RoundedImageView;

public final class FragmentProfileImageBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView registerOptionalProfilePhotoTextView;

  @NonNull
  public final RoundedImageView registerProfilePhotoImageView;

  private FragmentProfileImageBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView registerOptionalProfilePhotoTextView,
      @NonNull RoundedImageView registerProfilePhotoImageView) {
    this.rootView = rootView;
    this.registerOptionalProfilePhotoTextView = registerOptionalProfilePhotoTextView;
    this.registerProfilePhotoImageView = registerProfilePhotoImageView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout parameters and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_profile_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileImageBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    // id is updated before each lookup, so when a view is absent the exception reports exactly
    // that id. If both are missing, registerOptionalProfilePhotoTextView is named because it is
    // checked first.
    missingId: {
      id = R.id.registerOptionalProfilePhotoTextView;
      TextView registerOptionalProfilePhotoTextView = ViewBindings.findChildViewById(rootView, R.id.registerOptionalProfilePhotoTextView);
      if (registerOptionalProfilePhotoTextView == null) {
        break missingId;
      }

      id = R.id.registerProfilePhotoImageView;
      RoundedImageView registerProfilePhotoImageView = ViewBindings.findChildViewById(rootView, R.id.registerProfilePhotoImageView);
      if (registerProfilePhotoImageView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout and throws ClassCastException
      // otherwise.
      return new FragmentProfileImageBinding((RelativeLayout) rootView,
          registerOptionalProfilePhotoTextView, registerProfilePhotoImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
