/*
 * Binds the fragment_start_link_vehicle layout, exposing its link button and skip text beside the
 * LinearLayout root. inflate creates the view tree and hands it to bind, which checks both
 * children before building the instance, so neither field is ever null.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

public final class FragmentStartLinkVehicleBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button link;

  @NonNull
  public final TextView skip;

  private FragmentStartLinkVehicleBinding(@NonNull LinearLayout rootView, @NonNull Button link,
      @NonNull TextView skip) {
    this.rootView = rootView;
    this.link = link;
    this.skip = skip;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStartLinkVehicleBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, the only combination in which a null
    // parent is accepted.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStartLinkVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_start_link_vehicle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStartLinkVehicleBinding bind(@NonNull View rootView) {
    int id;
    // Both lookups share one exit. A null result breaks here with id holding the id looked up
    // last, for example R.id.skip when link was found but skip was not.
    missingId: {
      id = R.id.link;
      Button link = (Button) ViewBindings.findChildViewById(rootView, R.id.link);
      if (link == null) {
        break missingId;
      }

      id = R.id.skip;
      TextView skip = (TextView) ViewBindings.findChildViewById(rootView, R.id.skip);
      if (skip == null) {
        break missingId;
      }

      // Reached only when both lookups returned views. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new FragmentStartLinkVehicleBinding((LinearLayout) rootView, link, skip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
