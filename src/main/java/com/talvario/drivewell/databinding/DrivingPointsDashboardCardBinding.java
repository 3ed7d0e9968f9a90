/*
 * Binds the driving points dashboard card layout to typed fields, so callers reach its views
 * without repeated lookups. Callers either use an inflate overload, which always ends in bind, or
 * pass an already inflated root straight to bind. bind looks up twenty child ids in a fixed order
 * under the root. It builds the object only when every one is found; the first absent id stops the
 * lookup and is reported by resource name in a NullPointerException. All fields are final and set
 * once in the private constructor, so a binding keeps pointing at the view tree it was built from.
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

/**
 * Holds the root LinearLayout and one final reference per required child view; instances come only
 * from bind, because the constructor is private.
 */
public final class DrivingPointsDashboardCardBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind casts the given root to LinearLayout,
   * so a root of another type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout behaviourLayout;

  @NonNull
  public final LinearLayout boosterLayout;

  /**
   * Typed only as View, so bind does no cast for this id and accepts any view class the layout
   * declares under it.
   */
  @NonNull
  public final View boosterPointSum;

  @NonNull
  public final TextView boosterPointsValue;

  @NonNull
  public final LinearLayout dashboardPointsLayout;

  @NonNull
  public final TextView dateTitle;

  @NonNull
  public final TextView distanceDriven;

  @NonNull
  public final TextView drivingBehaviourValue;

  /**
   * Also kept as a plain View, so any widget type under driving_point_sum passes bind without a
   * cast.
   */
  @NonNull
  public final View drivingPointSum;

  @NonNull
  public final TextView drivingScoreReset;

  @NonNull
  public final TextView drivingScoreValue;

  @NonNull
  public final LinearLayout lineContainer;

  @NonNull
  public final TextView maxValue;

  @NonNull
  public final TextView minValue;

  /**
   * Plain View like the other two sum fields, so bind only checks that the id exists.
   */
  @NonNull
  public final View otherSum;

  @NonNull
  public final TextView pointsLabel;

  @NonNull
  public final TextView qualifyingTrips;

  @NonNull
  public final LinearLayout qualifyingTripsView;

  @NonNull
  public final LinearLayout tripsDistanceLayout;

  @NonNull
  public final LinearLayout valuesLayout;

  /**
   * Stores the references exactly as given, without checks; bind has already confirmed that each
   * lookup returned a view.
   */
  private DrivingPointsDashboardCardBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout behaviourLayout, @NonNull LinearLayout boosterLayout,
      @NonNull View boosterPointSum, @NonNull TextView boosterPointsValue,
      @NonNull LinearLayout dashboardPointsLayout, @NonNull TextView dateTitle,
      @NonNull TextView distanceDriven, @NonNull TextView drivingBehaviourValue,
      @NonNull View drivingPointSum, @NonNull TextView drivingScoreReset,
      @NonNull TextView drivingScoreValue, @NonNull LinearLayout lineContainer,
      @NonNull TextView maxValue, @NonNull TextView minValue, @NonNull View otherSum,
      @NonNull TextView pointsLabel, @NonNull TextView qualifyingTrips,
      @NonNull LinearLayout qualifyingTripsView, @NonNull LinearLayout tripsDistanceLayout,
      @NonNull LinearLayout valuesLayout) {
    this.rootView = rootView;
    this.behaviourLayout = behaviourLayout;
    this.boosterLayout = boosterLayout;
    this.boosterPointSum = boosterPointSum;
    this.boosterPointsValue = boosterPointsValue;
    this.dashboardPointsLayout = dashboardPointsLayout;
    this.dateTitle = dateTitle;
    this.distanceDriven = distanceDriven;
    this.drivingBehaviourValue = drivingBehaviourValue;
    this.drivingPointSum = drivingPointSum;
    this.drivingScoreReset = drivingScoreReset;
    this.drivingScoreValue = drivingScoreValue;
    this.lineContainer = lineContainer;
    this.maxValue = maxValue;
    this.minValue = minValue;
    this.otherSum = otherSum;
    this.pointsLabel = pointsLabel;
    this.qualifyingTrips = qualifyingTrips;
    this.qualifyingTripsView = qualifyingTripsView;
    this.tripsDistanceLayout = tripsDistanceLayout;
    this.valuesLayout = valuesLayout;
  }

  /**
   * Returns the same object that was passed to bind, ready to hand to setContentView or to a
   * parent view.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent-derived layout params and stays detached
   * until the caller adds it somewhere.
   */
  @NonNull
  public static DrivingPointsDashboardCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is called on it; with
   * false, parent may be null.
   */
  @NonNull
  public static DrivingPointsDashboardCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params suited to parent while
    // keeping the root detached; the explicit addView below attaches it only when asked.
    View root = inflater.inflate(R.layout.driving_points_dashboard_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a layout lacking a required id throws even though its root
    // may already sit inside parent.
    return bind(root);
  }

  /**
   * Each id is looked up with ViewBindings.findChildViewById below rootView, and the order of the
   * checks decides which id is named when several are absent: if both booster_layout and
   * values_layout are missing, the message names booster_layout. Each cast assumes the layout
   * declares that id with the matching widget type; a different type throws ClassCastException
   * instead.
   */
  @NonNull
  public static DrivingPointsDashboardCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is reassigned before every lookup, so after a break it still holds the id whose view
      // came back null.
      id = com.talvario.drivewell.R.id.behaviour_layout;
      LinearLayout behaviourLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (behaviourLayout == null) {
        break missingId;
      }

      id = com.talvario.drivewell.R.id.booster_layout;
      LinearLayout boosterLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (boosterLayout == null) {
        break missingId;
      }

      id = com.talvario.drivewell.R.id.booster_point_sum;
      View boosterPointSum = ViewBindings.findChildViewById(rootView, id);
      if (boosterPointSum == null) {
        break missingId;
      }

      id = com.talvario.drivewell.R.id.booster_points_value;
      TextView boosterPointsValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (boosterPointsValue == null) {
        break missingId;
      }

      id = com.talvario.drivewell.R.id.dashboard_points_layout;
      LinearLayout dashboardPointsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (dashboardPointsLayout == null) {
        break missingId;
      }

      id = com.talvario.drivewell.R.id.date_title;
      TextView dateTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dateTitle == null) {
        break missingId;
      }

      id = com.talvario.drivewell.R.id.distance_driven;
      TextView distanceDriven = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (distanceDriven == null) {
        break missingId;
      }

      id = com.talvario.drivewell.R.id.driving_behaviour_value;
      TextView drivingBehaviourValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (drivingBehaviourValue == null) {
        break missingId;
      }

      id = com.talvario.drivewell.R.id.driving_point_sum;
      View drivingPointSum = ViewBindings.findChildViewById(rootView, id);
      if (drivingPointSum == null) {
        break missingId;
      }

      id = com.talvario.drivewell.R.id.driving_score_reset;
      TextView drivingScoreReset = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (drivingScoreReset == null) {
        break missingId;
      }

      id = com.talvario.drivewell.R.id.driving_score_value;
      TextView drivingScoreValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (drivingScoreValue == null) {
        break missingId;
      }

      id = com.talvario.drivewell.R.id.line_container;
      LinearLayout lineContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (lineContainer == null) {
        break missingId;
      }

      id = com.talvario.drivewell.R.id.max_value;
      TextView maxValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (maxValue == null) {
        break missingId;
      }

      id = com.talvario.drivewell.R.id.min_value;
      TextView minValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (minValue == null) {
        break missingId;
      }

      id = com.talvario.drivewell.R.id.other_sum;
      View otherSum = ViewBindings.findChildViewById(rootView, id);
      if (otherSum == null) {
        break missingId;
      }

      id = com.talvario.drivewell.R.id.points_label;
      TextView pointsLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pointsLabel == null) {
        break missingId;
      }

      id = com.talvario.drivewell.R.id.qualifying_trips;
      TextView qualifyingTrips = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (qualifyingTrips == null) {
        break missingId;
      }

      id = com.talvario.drivewell.R.id.qualifying_trips_view;
      LinearLayout qualifyingTripsView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (qualifyingTripsView == null) {
        break missingId;
      }

      id = com.talvario.drivewell.R.id.trips_distance_layout;
      LinearLayout tripsDistanceLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (tripsDistanceLayout == null) {
        break missingId;
      }

      id = com.talvario.drivewell.R.id.values_layout;
      LinearLayout valuesLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (valuesLayout == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeed; the root is cast to LinearLayout only here,
      // after the child checks.
      return new DrivingPointsDashboardCardBinding((LinearLayout) rootView, behaviourLayout,
          boosterLayout, boosterPointSum, boosterPointsValue, dashboardPointsLayout, dateTitle,
          distanceDriven, drivingBehaviourValue, drivingPointSum, drivingScoreReset,
          drivingScoreValue, lineContainer, maxValue, minValue, otherSum, pointsLabel,
          qualifyingTrips, qualifyingTripsView, tripsDistanceLayout, valuesLayout);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message, and
    // throws Resources.NotFoundException instead if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing date_title TextView, for example, yields a message ending in id/date_title, which
    // points at the layout entry rather than a raw integer.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
