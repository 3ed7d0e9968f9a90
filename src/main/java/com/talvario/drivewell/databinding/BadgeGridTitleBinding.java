/*
 * Wraps the badge_grid_title layout, whose LinearLayout root is the only view it exposes. inflate
 * builds the layout and bind merely checks and casts the root.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

public final class BadgeGridTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private BadgeGridTitleBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BadgeGridTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given container LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BadgeGridTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.badge_grid_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BadgeGridTitleBinding bind(@NonNull View rootView) {
    // No child lookups happen here. Casting null to LinearLayout would succeed in Java, so without
    // this check a binding holding a null root could be built.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new BadgeGridTitleBinding((LinearLayout) rootView);
  }
}
