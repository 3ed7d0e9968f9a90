/*
 * Gives typed access to the views of the new_last_trip_layout resource: the empty-trip container,
 * the latest trip title and the no-trips text. Both inflate overloads end in bind. bind looks up
 * each required child in a fixed order, and either builds the binding or throws with the first
 * absent id.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

public final class NewLastTripLayoutBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout emptyTripContainer;

  /**
   * Same object as rootView, because bind casts the root into both slots, so changing this layout
   * also changes what getRoot() returns.
   */
  @NonNull
  public final LinearLayout latestTripLayout;

  @NonNull
  public final TextView latestTripTitle;

  @NonNull
  public final TextView noTripsYet;

  private NewLastTripLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout emptyTripContainer, @NonNull LinearLayout latestTripLayout,
      @NonNull TextView latestTripTitle, @NonNull TextView noTripsYet) {
    this.rootView = rootView;
    this.emptyTripContainer = emptyTripContainer;
    this.latestTripLayout = latestTripLayout;
    this.latestTripTitle = latestTripTitle;
    this.noTripsYet = noTripsYet;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewLastTripLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the root gets no layout params from a parent and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewLastTripLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for that parent
    // while still returning the inflated root itself. That root is what bind needs. When
    // attachToParent is true, parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.new_last_trip_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewLastTripLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, reported if it is missing.
    int id;
    missingId: {
      id = R.id.empty_trip_container;
      RelativeLayout emptyTripContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.empty_trip_container);
      if (emptyTripContainer == null) {
        break missingId;
      }

      // The root is cast, not looked up by id. It is cast only after empty_trip_container was
      // found, so a root that is not a LinearLayout then fails with ClassCastException instead of
      // the missing-view error.
      LinearLayout latestTripLayout = (LinearLayout) rootView;

      id = R.id.latest_trip_title;
      TextView latestTripTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.latest_trip_title);
      if (latestTripTitle == null) {
        break missingId;
      }

      id = R.id.no_trips_yet;
      TextView noTripsYet = (TextView) ViewBindings.findChildViewById(rootView, R.id.no_trips_yet);
      if (noTripsYet == null) {
        break missingId;
      }

      return new NewLastTripLayoutBinding(latestTripLayout, emptyTripContainer, latestTripLayout,
          latestTripTitle, noTripsYet);
    }
    // Reached only through a break, with id naming the first lookup that returned null; if both
    // the title and no_trips_yet are absent, the title is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
