/*
 * Holds only the inflated root of the add-vehicle details layout. It has no child views to find,
 * so bind just checks the view for null and wraps it.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvario.drivewell.R;

public final class FragmentAddVehicleDetailsBinding {
  private final View rootView;

  private FragmentAddVehicleDetailsBinding(View rootView) {
    this.rootView = rootView;
  }

  public View getRoot() {
    return rootView;
  }

  public static FragmentAddVehicleDetailsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentAddVehicleDetailsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_add_vehicle_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentAddVehicleDetailsBinding bind(View rootView) {
    // With no child lookups, this null check is the only validation; a null root fails here with
    // the message "rootView" rather than a resource name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentAddVehicleDetailsBinding(rootView);
  }
}
