/*
 * Binds the item_trip_list_header layout, whose LinearLayout root also serves as
 * previousTripsContainer, and the labelTrips text view inside it. inflate builds the tree and
 * passes its root to bind, which can also be used on a root created elsewhere.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

public final class ItemTripListHeaderBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView labelTrips;

  @NonNull
  public final LinearLayout previousTripsContainer;

  private ItemTripListHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView labelTrips, @NonNull LinearLayout previousTripsContainer) {
    this.rootView = rootView;
    this.labelTrips = labelTrips;
    this.previousTripsContainer = previousTripsContainer;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a single direct check instead of a labeled block, since only labelTrips is looked up; if
   * it is missing, a NullPointerException names R.id.labelTrips.
   */
  @NonNull
  public static ItemTripListHeaderBinding bind(@NonNull View rootView) {
    TextView labelTrips = (TextView) ViewBindings.findChildViewById(rootView, R.id.labelTrips);
    if (labelTrips == null) {
      String missingId = rootView.getResources().getResourceName(R.id.labelTrips);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The container is not looked up: it is the root, so getRoot and previousTripsContainer return
    // the same LinearLayout, and a root of any other type throws ClassCastException here.
    LinearLayout previousTripsContainer = (LinearLayout) rootView;

    return new ItemTripListHeaderBinding((LinearLayout) rootView, labelTrips, previousTripsContainer);
  }

  @NonNull
  public static ItemTripListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent is used only for layout params during inflation; attachToParent true adds
   * the view afterwards and then requires a non-null parent.
   */
  @NonNull
  public static ItemTripListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_trip_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
