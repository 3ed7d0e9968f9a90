/*
 * Binds the fragment_start_link_vehicle_converting layout, whose only required child is a Button
 * with id skip. The inflate overloads hand the new root to bind. bind finds that button, throws a
 * NullPointerException naming it when it is absent, and otherwise wraps it together with the
 * LinearLayout root.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

public final class FragmentStartLinkVehicleConvertingBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button skip;

  private FragmentStartLinkVehicleConvertingBinding(@NonNull LinearLayout rootView,
      @NonNull Button skip) {
    this.rootView = rootView;
    this.skip = skip;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStartLinkVehicleConvertingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStartLinkVehicleConvertingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_start_link_vehicle_converting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStartLinkVehicleConvertingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is assigned only on the failure path. That is enough because the break below is the
      // only way out of the block other than the return.
      Button skip = (Button) ViewBindings.findChildViewById(rootView, R.id.skip);
      if (skip == null) {
        id = R.id.skip;
        break missingId;
      }

      return new FragmentStartLinkVehicleConvertingBinding((LinearLayout) rootView, skip);
    }
    // Reached only after the break, so id is always assigned here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
