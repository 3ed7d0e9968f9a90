/*
 * Binds last_trip_layout: a LinearLayout root containing an empty-trip container, a progress bar,
 * a title and a no-trips text view. bind looks up four children by ID in order and fails with the
 * first missing ID. The fifth field, latestTripLayout, needs no lookup and is taken from the root
 * itself. Both inflate overloads end in bind, so a view from either path is checked the same way.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

public final class LastTripLayoutBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout emptyTripContainer;

  /**
   * Refers to the same object as getRoot(), so changes made through either reference affect the
   * one view.
   */
  @NonNull
  public final LinearLayout latestTripLayout;

  @NonNull
  public final ProgressBar latestTripProgress;

  @NonNull
  public final TextView latestTripTitle;

  @NonNull
  public final TextView noTripsYet;

  private LastTripLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout emptyTripContainer, @NonNull LinearLayout latestTripLayout,
      @NonNull ProgressBar latestTripProgress, @NonNull TextView latestTripTitle,
      @NonNull TextView noTripsYet) {
    this.rootView = rootView;
    this.emptyTripContainer = emptyTripContainer;
    this.latestTripLayout = latestTripLayout;
    this.latestTripProgress = latestTripProgress;
    this.latestTripTitle = latestTripTitle;
    this.noTripsYet = noTripsYet;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LastTripLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LastTripLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the LinearLayout root that bind expects. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.last_trip_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LastTripLayoutBinding bind(@NonNull View rootView) {
    int id;
    // No ID is recorded for the root assignment because that step has no lookup that can miss. A
    // later break still names the ID of the lookup that actually failed.
    missingId: {
      id = R.id.empty_trip_container;
      RelativeLayout emptyTripContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.empty_trip_container);
      if (emptyTripContainer == null) {
        break missingId;
      }

      // The root view itself is the latest trip layout.
      LinearLayout latestTripLayout = (LinearLayout) rootView;

      id = R.id.latest_trip_progress;
      ProgressBar latestTripProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.latest_trip_progress);
      if (latestTripProgress == null) {
        break missingId;
      }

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

      // The root is cast to LinearLayout twice, once for latestTripLayout and once here. A root of
      // another type fails at the first of these casts, right after the empty_trip_container
      // lookup.
      return new LastTripLayoutBinding((LinearLayout) rootView, emptyTripContainer, latestTripLayout,
          latestTripProgress, latestTripTitle, noTripsYet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
