package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvario.drivewell.R;

public final class TripSummaryBinding {
  private final RelativeLayout rootView;

  public final TextView driveDistanceForDurationTextView;

  public final TextView driveLocationTextView;

  public final TextView driveVehicleName;

  public final ImageView mapNavigationLeft;

  public final ImageView mapNavigationRight;

  /**
   * Private, so bind's lookups are the only path to an instance; the arguments are stored
   * unchecked.
   */
  private TripSummaryBinding(RelativeLayout rootView,
      TextView driveDistanceForDurationTextView,
      TextView driveLocationTextView, TextView driveVehicleName,
      ImageView mapNavigationLeft, ImageView mapNavigationRight) {
    this.rootView = rootView;
    this.driveDistanceForDurationTextView = driveDistanceForDurationTextView;
    this.driveLocationTextView = driveLocationTextView;
    this.driveVehicleName = driveVehicleName;
    this.mapNavigationLeft = mapNavigationLeft;
    this.mapNavigationRight = mapNavigationRight;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout parameters come from no container and nothing is
   * attached.
   */
  public static TripSummaryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TripSummaryBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; the parent only shapes layout parameters, and addView below
    // attaches it, which fails with a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.trip_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TripSummaryBinding bind(View rootView) {
    // On the first missing view, leaves the block with that view's ID to report it.
    int id;
    missingId: {
      // These IDs also appear in TripSummary2Binding's lookups; findChildViewById searches only
      // beneath the given root, so each binding finds its own copies.
      id = R.id.driveDistanceForDurationTextView;
      TextView driveDistanceForDurationTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (driveDistanceForDurationTextView == null) {
        break missingId;
      }

      id = R.id.driveLocationTextView;
      TextView driveLocationTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (driveLocationTextView == null) {
        break missingId;
      }

      id = R.id.driveVehicleName;
      TextView driveVehicleName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (driveVehicleName == null) {
        break missingId;
      }

      id = R.id.mapNavigationLeft;
      ImageView mapNavigationLeft = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (mapNavigationLeft == null) {
        break missingId;
      }

      id = R.id.mapNavigationRight;
      ImageView mapNavigationRight = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (mapNavigationRight == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all five lookups succeed, so a root of another
      // class throws ClassCastException here, not the missing-view exception.
      return new TripSummaryBinding((RelativeLayout) rootView, driveDistanceForDurationTextView,
          driveLocationTextView, driveVehicleName, mapNavigationLeft, mapNavigationRight);
    }
    // Reports the first ID that failed, by its full resource name; later IDs are not checked once
    // one is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
