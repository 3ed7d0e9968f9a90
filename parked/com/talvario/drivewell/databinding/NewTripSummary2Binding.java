package com.talvario.drivewell.databinding;

import ac.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Holds the views of new_trip_summary2; every field is required, and tripContainer is the root
 * LinearLayout itself.
 */
public final class NewTripSummary2Binding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout driveContainer;

  @NonNull
  public final TextView driveDistanceForDurationTextView;

  @NonNull
  public final FloatingActionButton driveLabelImageView;

  @NonNull
  public final LinearLayout driveLeftLayout;

  @NonNull
  public final TextView driveLocationTextView;

  @NonNull
  public final ImageView driveNotScoredView;

  @NonNull
  public final RatingBar driveRatingBar;

  @NonNull
  public final RatingBar driveRatingBarLow;

  @NonNull
  public final RatingBar driveRatingBarMedium;

  @NonNull
  public final TextView driveScoreTextView;

  @NonNull
  public final TextView driveStartTimeTextView;

  @NonNull
  public final TextView driveStatusTextView;

  @NonNull
  public final TextView driveVehicleName;

  @NonNull
  public final ImageView lowBatteryIcon;

  @NonNull
  public final ImageView mapImage;

  @NonNull
  public final ProgressBar mapProgress;

  @NonNull
  public final LinearLayout tripContainer;

  @NonNull
  public final TextView tripDetails;

  @NonNull
  public final CheckBox tripIsSelectedCheckBox;

  private NewTripSummary2Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout driveContainer, @NonNull TextView driveDistanceForDurationTextView,
      @NonNull FloatingActionButton driveLabelImageView, @NonNull LinearLayout driveLeftLayout,
      @NonNull TextView driveLocationTextView, @NonNull ImageView driveNotScoredView,
      @NonNull RatingBar driveRatingBar, @NonNull RatingBar driveRatingBarLow,
      @NonNull RatingBar driveRatingBarMedium, @NonNull TextView driveScoreTextView,
      @NonNull TextView driveStartTimeTextView, @NonNull TextView driveStatusTextView,
      @NonNull TextView driveVehicleName, @NonNull ImageView lowBatteryIcon,
      @NonNull ImageView mapImage, @NonNull ProgressBar mapProgress,
      @NonNull LinearLayout tripContainer, @NonNull TextView tripDetails,
      @NonNull CheckBox tripIsSelectedCheckBox) {
    this.rootView = rootView;
    this.driveContainer = driveContainer;
    this.driveDistanceForDurationTextView = driveDistanceForDurationTextView;
    this.driveLabelImageView = driveLabelImageView;
    this.driveLeftLayout = driveLeftLayout;
    this.driveLocationTextView = driveLocationTextView;
    this.driveNotScoredView = driveNotScoredView;
    this.driveRatingBar = driveRatingBar;
    this.driveRatingBarLow = driveRatingBarLow;
    this.driveRatingBarMedium = driveRatingBarMedium;
    this.driveScoreTextView = driveScoreTextView;
    this.driveStartTimeTextView = driveStartTimeTextView;
    this.driveStatusTextView = driveStatusTextView;
    this.driveVehicleName = driveVehicleName;
    this.lowBatteryIcon = lowBatteryIcon;
    this.mapImage = mapImage;
    this.mapProgress = mapProgress;
    this.tripContainer = tripContainer;
    this.tripDetails = tripDetails;
    this.tripIsSelectedCheckBox = tripIsSelectedCheckBox;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewTripSummary2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewTripSummary2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done here rather than by the inflater; a null parent with attachToParent true
    // throws at addView.
    View root = inflater.inflate(R.layout.new_trip_summary2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewTripSummary2Binding bind(@NonNull View rootView) {
    // id holds the view being looked up, reported if it is missing.
    int id;
    // Each lookup sets id before searching, so a break reports exactly the view that failed; later
    // views are not searched after the first miss.
    missingId: {
      id = R.id.driveContainer;
      LinearLayout driveContainer = (LinearLayout) ViewFinder.findView(R.id.driveContainer, rootView);
      if (driveContainer == null) {
        break missingId;
      }

      id = R.id.driveDistanceForDurationTextView;
      TextView driveDistanceForDurationTextView = (TextView) ViewFinder.findView(R.id.driveDistanceForDurationTextView, rootView);
      if (driveDistanceForDurationTextView == null) {
        break missingId;
      }

      id = R.id.driveLabelImageView;
      // The cast expects a FloatingActionButton despite the field name; changing the widget type
      // in the layout makes this throw ClassCastException, not the missing-view error.
      FloatingActionButton driveLabelImageView = (FloatingActionButton) ViewFinder.findView(R.id.driveLabelImageView, rootView);
      if (driveLabelImageView == null) {
        break missingId;
      }

      id = R.id.driveLeftLayout;
      LinearLayout driveLeftLayout = (LinearLayout) ViewFinder.findView(R.id.driveLeftLayout, rootView);
      if (driveLeftLayout == null) {
        break missingId;
      }

      id = R.id.driveLocationTextView;
      TextView driveLocationTextView = (TextView) ViewFinder.findView(R.id.driveLocationTextView, rootView);
      if (driveLocationTextView == null) {
        break missingId;
      }

      id = R.id.driveNotScoredView;
      ImageView driveNotScoredView = (ImageView) ViewFinder.findView(R.id.driveNotScoredView, rootView);
      if (driveNotScoredView == null) {
        break missingId;
      }

      id = R.id.driveRatingBar;
      RatingBar driveRatingBar = (RatingBar) ViewFinder.findView(R.id.driveRatingBar, rootView);
      if (driveRatingBar == null) {
        break missingId;
      }

      // The three rating bars are separate required views; removing any one of them from the
      // layout makes bind fail.
      id = R.id.driveRatingBarLow;
      RatingBar driveRatingBarLow = (RatingBar) ViewFinder.findView(R.id.driveRatingBarLow, rootView);
      if (driveRatingBarLow == null) {
        break missingId;
      }

      id = R.id.driveRatingBarMedium;
      RatingBar driveRatingBarMedium = (RatingBar) ViewFinder.findView(R.id.driveRatingBarMedium, rootView);
      if (driveRatingBarMedium == null) {
        break missingId;
      }

      id = R.id.driveScoreTextView;
      TextView driveScoreTextView = (TextView) ViewFinder.findView(R.id.driveScoreTextView, rootView);
      if (driveScoreTextView == null) {
        break missingId;
      }

      id = R.id.driveStartTimeTextView;
      TextView driveStartTimeTextView = (TextView) ViewFinder.findView(R.id.driveStartTimeTextView, rootView);
      if (driveStartTimeTextView == null) {
        break missingId;
      }

      id = R.id.driveStatusTextView;
      TextView driveStatusTextView = (TextView) ViewFinder.findView(R.id.driveStatusTextView, rootView);
      if (driveStatusTextView == null) {
        break missingId;
      }

      id = R.id.driveVehicleName;
      TextView driveVehicleName = (TextView) ViewFinder.findView(R.id.driveVehicleName, rootView);
      if (driveVehicleName == null) {
        break missingId;
      }

      // Layout ids here mix snake_case and camelCase; the field names are converted, but the R.id
      // names must match the layout exactly.
      id = R.id.low_battery_icon;
      ImageView lowBatteryIcon = (ImageView) ViewFinder.findView(R.id.low_battery_icon, rootView);
      if (lowBatteryIcon == null) {
        break missingId;
      }

      id = R.id.mapImage;
      ImageView mapImage = (ImageView) ViewFinder.findView(R.id.mapImage, rootView);
      if (mapImage == null) {
        break missingId;
      }

      id = R.id.mapProgress;
      ProgressBar mapProgress = (ProgressBar) ViewFinder.findView(R.id.mapProgress, rootView);
      if (mapProgress == null) {
        break missingId;
      }

      // trip_container is the root view, so no lookup or null check is needed; id still holds
      // mapProgress at this point, but nothing here can break.
      LinearLayout tripContainer = (LinearLayout) rootView;

      id = R.id.trip_details;
      TextView tripDetails = (TextView) ViewFinder.findView(R.id.trip_details, rootView);
      if (tripDetails == null) {
        break missingId;
      }

      id = R.id.tripIsSelectedCheckBox;
      CheckBox tripIsSelectedCheckBox = (CheckBox) ViewFinder.findView(R.id.tripIsSelectedCheckBox, rootView);
      if (tripIsSelectedCheckBox == null) {
        break missingId;
      }

      // Root is cast separately and passed alongside tripContainer, so rootView and tripContainer
      // are the same instance.
      return new NewTripSummary2Binding((LinearLayout) rootView, driveContainer,
          driveDistanceForDurationTextView, driveLabelImageView, driveLeftLayout,
          driveLocationTextView, driveNotScoredView, driveRatingBar, driveRatingBarLow,
          driveRatingBarMedium, driveScoreTextView, driveStartTimeTextView, driveStatusTextView,
          driveVehicleName, lowBatteryIcon, mapImage, mapProgress, tripContainer, tripDetails,
          tripIsSelectedCheckBox);
    }
    // getResourceName turns the numeric id into a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
