/*
 * Ties the views of the activity_map layout to typed final fields so callers can reach them
 * without repeated lookups. A caller either inflates the layout through one of the inflate
 * overloads, which hand the new root to bind, or calls bind on a root it already has. bind looks
 * up every required id under the root in a fixed order, casts each result, and throws a
 * NullPointerException naming the first id it cannot find. The trip summary section is wrapped in
 * its own TripSummaryBinding, and the root LinearLayout also serves as tripDetailsLayout.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.talvario.drivewell.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Holds one reference per required view, each set once in the private constructor, so a binding
 * can only be obtained through bind, which null-checks the looked-up views first.
 */
public final class ActivityMapBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same object as tripDetailsLayout, so
   * a change made through either reference shows in both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RatingBar categoryRating;

  @NonNull
  public final FrameLayout categoryRatingContainer;

  @NonNull
  public final RatingBar categoryRatingLow;

  @NonNull
  public final RatingBar categoryRatingMedium;

  @NonNull
  public final RelativeLayout centerMapButton;

  @NonNull
  public final FloatingActionButton classificationFab;

  @NonNull
  public final LinearLayout driveEventInfo;

  @NonNull
  public final RelativeLayout driveEventInfoContainer;

  @NonNull
  public final RatingBar driveRatingBarHigh;

  @NonNull
  public final RatingBar driveRatingLow;

  @NonNull
  public final RatingBar driveRatingMedium;

  @NonNull
  public final TextView eventDescription;

  @NonNull
  public final TextView eventName;

  @NonNull
  public final TextView eventNumber;

  @NonNull
  public final TextView eventPointsDeducted;

  @NonNull
  public final RelativeLayout mapFooterAnimated;

  @NonNull
  public final RelativeLayout mapScoreBreakdown;

  @NonNull
  public final RelativeLayout mapTripLayout;

  /**
   * A nested binding rather than a view: it gives typed access to the views inside the
   * mapTripSummary section.
   */
  @NonNull
  public final TripSummaryBinding mapTripSummary;

  @NonNull
  public final FrameLayout mapTripSummaryContainer;

  @NonNull
  public final ImageView nextMarkerArrow;

  @NonNull
  public final ImageView prevMarkerArrow;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout transparentOverlay;

  /**
   * Refers to the same LinearLayout as rootView, not to a child found by id.
   */
  @NonNull
  public final LinearLayout tripDetailsLayout;

  @NonNull
  public final RelativeLayout tripScore;

  /**
   * Only stores views that bind has already resolved. Adding a view means extending the parameter
   * list, the field list and the call at the end of bind together, keeping the same order in all
   * three.
   */
  private ActivityMapBinding(@NonNull LinearLayout rootView, @NonNull RatingBar categoryRating,
      @NonNull FrameLayout categoryRatingContainer, @NonNull RatingBar categoryRatingLow,
      @NonNull RatingBar categoryRatingMedium, @NonNull RelativeLayout centerMapButton,
      @NonNull FloatingActionButton classificationFab, @NonNull LinearLayout driveEventInfo,
      @NonNull RelativeLayout driveEventInfoContainer, @NonNull RatingBar driveRatingBarHigh,
      @NonNull RatingBar driveRatingLow, @NonNull RatingBar driveRatingMedium,
      @NonNull TextView eventDescription, @NonNull TextView eventName, @NonNull TextView eventNumber,
      @NonNull TextView eventPointsDeducted, @NonNull RelativeLayout mapFooterAnimated,
      @NonNull RelativeLayout mapScoreBreakdown, @NonNull RelativeLayout mapTripLayout,
      @NonNull TripSummaryBinding mapTripSummary, @NonNull FrameLayout mapTripSummaryContainer,
      @NonNull ImageView nextMarkerArrow, @NonNull ImageView prevMarkerArrow,
      @NonNull Toolbar toolbar, @NonNull FrameLayout transparentOverlay,
      @NonNull LinearLayout tripDetailsLayout, @NonNull RelativeLayout tripScore) {
    this.rootView = rootView;
    this.categoryRating = categoryRating;
    this.categoryRatingContainer = categoryRatingContainer;
    this.categoryRatingLow = categoryRatingLow;
    this.categoryRatingMedium = categoryRatingMedium;
    this.centerMapButton = centerMapButton;
    this.classificationFab = classificationFab;
    this.driveEventInfo = driveEventInfo;
    this.driveEventInfoContainer = driveEventInfoContainer;
    this.driveRatingBarHigh = driveRatingBarHigh;
    this.driveRatingLow = driveRatingLow;
    this.driveRatingMedium = driveRatingMedium;
    this.eventDescription = eventDescription;
    this.eventName = eventName;
    this.eventNumber = eventNumber;
    this.eventPointsDeducted = eventPointsDeducted;
    this.mapFooterAnimated = mapFooterAnimated;
    this.mapScoreBreakdown = mapScoreBreakdown;
    this.mapTripLayout = mapTripLayout;
    this.mapTripSummary = mapTripSummary;
    this.mapTripSummaryContainer = mapTripSummaryContainer;
    this.nextMarkerArrow = nextMarkerArrow;
    this.prevMarkerArrow = prevMarkerArrow;
    this.toolbar = toolbar;
    this.transparentOverlay = transparentOverlay;
    this.tripDetailsLayout = tripDetailsLayout;
    this.tripScore = tripScore;
  }

  /**
   * Returns the top-level LinearLayout; bind casts the root to that type, so a root of another
   * type fails there rather than here.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached anywhere; the caller must add it to a window or view itself.
   */
  @NonNull
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the new root. With true, LayoutInflater would return
    // the parent instead and bind would search the wrong view, so attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.activity_map, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapBinding bind(@NonNull View rootView) {
    // Holds the id of the most recent lookup, so after a break it names exactly the view that was
    // missing.
    int id;
    // Each break leaves this block early and falls through to the exception below; reaching the
    // return means every lookup succeeded.
    missingId: {
      id = R.id.category_rating;
      // Each cast happens before the null check. A null result passes the cast, but a view of
      // another type under this id throws ClassCastException instead of the missing-id error.
      RatingBar categoryRating = (RatingBar) ViewBindings.findChildViewById(rootView, id);
      if (categoryRating == null) {
        break missingId;
      }

      id = R.id.category_rating_container;
      FrameLayout categoryRatingContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (categoryRatingContainer == null) {
        break missingId;
      }

      id = R.id.category_rating_low;
      RatingBar categoryRatingLow = (RatingBar) ViewBindings.findChildViewById(rootView, id);
      if (categoryRatingLow == null) {
        break missingId;
      }

      id = R.id.category_rating_medium;
      RatingBar categoryRatingMedium = (RatingBar) ViewBindings.findChildViewById(rootView, id);
      if (categoryRatingMedium == null) {
        break missingId;
      }

      id = R.id.centerMapButton;
      RelativeLayout centerMapButton = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (centerMapButton == null) {
        break missingId;
      }

      id = R.id.classification_fab;
      FloatingActionButton classificationFab = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (classificationFab == null) {
        break missingId;
      }

      id = R.id.driveEventInfo;
      LinearLayout driveEventInfo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (driveEventInfo == null) {
        break missingId;
      }

      id = R.id.driveEventInfoContainer;
      RelativeLayout driveEventInfoContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (driveEventInfoContainer == null) {
        break missingId;
      }

      id = R.id.driveRatingBarHigh;
      RatingBar driveRatingBarHigh = (RatingBar) ViewBindings.findChildViewById(rootView, id);
      if (driveRatingBarHigh == null) {
        break missingId;
      }

      id = R.id.driveRatingLow;
      RatingBar driveRatingLow = (RatingBar) ViewBindings.findChildViewById(rootView, id);
      if (driveRatingLow == null) {
        break missingId;
      }

      id = R.id.driveRatingMedium;
      RatingBar driveRatingMedium = (RatingBar) ViewBindings.findChildViewById(rootView, id);
      if (driveRatingMedium == null) {
        break missingId;
      }

      id = R.id.event_description;
      TextView eventDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (eventDescription == null) {
        break missingId;
      }

      id = R.id.event_name;
      TextView eventName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (eventName == null) {
        break missingId;
      }

      id = R.id.event_number;
      TextView eventNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (eventNumber == null) {
        break missingId;
      }

      id = R.id.event_points_deducted;
      TextView eventPointsDeducted = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (eventPointsDeducted == null) {
        break missingId;
      }

      id = R.id.mapFooterAnimated;
      RelativeLayout mapFooterAnimated = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (mapFooterAnimated == null) {
        break missingId;
      }

      id = R.id.mapScoreBreakdown;
      RelativeLayout mapScoreBreakdown = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (mapScoreBreakdown == null) {
        break missingId;
      }

      id = R.id.mapTripLayout;
      RelativeLayout mapTripLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (mapTripLayout == null) {
        break missingId;
      }

      id = R.id.mapTripSummary;
      // Kept as a plain View because this section is bound through its own binding class right
      // after the null check.
      View mapTripSummary = ViewBindings.findChildViewById(rootView, id);
      if (mapTripSummary == null) {
        break missingId;
      }
      // Any exception thrown by TripSummaryBinding.bind is not caught here and reaches the caller
      // unchanged.
      TripSummaryBinding binding_mapTripSummary = TripSummaryBinding.bind(mapTripSummary);

      id = R.id.mapTripSummaryContainer;
      FrameLayout mapTripSummaryContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (mapTripSummaryContainer == null) {
        break missingId;
      }

      id = R.id.next_marker_arrow;
      ImageView nextMarkerArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (nextMarkerArrow == null) {
        break missingId;
      }

      id = R.id.prev_marker_arrow;
      ImageView prevMarkerArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (prevMarkerArrow == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.transparent_overlay;
      FrameLayout transparentOverlay = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (transparentOverlay == null) {
        break missingId;
      }

      // The root view itself is the trip details layout.
      LinearLayout tripDetailsLayout = (LinearLayout) rootView;

      id = R.id.trip_score;
      RelativeLayout tripScore = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (tripScore == null) {
        break missingId;
      }

      // Casting the root again throws ClassCastException if the layout's top element is not a
      // LinearLayout. The argument order must match the constructor exactly.
      return new ActivityMapBinding((LinearLayout) rootView, categoryRating,
          categoryRatingContainer, categoryRatingLow, categoryRatingMedium, centerMapButton,
          classificationFab, driveEventInfo, driveEventInfoContainer, driveRatingBarHigh,
          driveRatingLow, driveRatingMedium, eventDescription, eventName, eventNumber,
          eventPointsDeducted, mapFooterAnimated, mapScoreBreakdown, mapTripLayout,
          binding_mapTripSummary, mapTripSummaryContainer, nextMarkerArrow, prevMarkerArrow,
          toolbar, transparentOverlay, tripDetailsLayout, tripScore);
    }
    // Example: if R.id.event_name is absent, the lookups up to event_description succeed, id is
    // left at R.id.event_name, and the message ends with that id's full resource name, of the form
    // package:id/event_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
