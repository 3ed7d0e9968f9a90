/*
 * Wraps the registration_header layout, which exposes only its RelativeLayout root, so bind has no
 * child lookups and checks only that a root was passed.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.talvario.drivewell.R;

public final class RegistrationHeaderBinding {
  private final RelativeLayout rootView;

  private RegistrationHeaderBinding(RelativeLayout rootView) {
    this.rootView = rootView;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static RegistrationHeaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RegistrationHeaderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.registration_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RegistrationHeaderBinding bind(View rootView) {
    // Casting null would succeed silently and store a null root; this check turns that into a
    // NullPointerException naming the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new RegistrationHeaderBinding((RelativeLayout) rootView);
  }
}
