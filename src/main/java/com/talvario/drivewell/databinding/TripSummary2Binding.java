package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.talvario.drivewell.R;

public final class TripSummary2Binding {
  private final LinearLayout rootView;

  public final LinearLayout driveContainer;

  public final TextView driveDistanceForDurationTextView;

  public final ImageView driveLabelImageView;

  public final LinearLayout driveLeftLayout;

  public final TextView driveLocationTextView;

  public final ImageView driveNotScoredView;

  public final RatingBar driveRatingBar;

  public final RatingBar driveRatingBarLow;

  public final RatingBar driveRatingBarMedium;

  public final TextView driveScoreTextView;

  public final TextView driveStartTimeTextView;

  public final TextView driveStatusTextView;

  public final TextView driveVehicleName;

  public final ImageView lowBatteryIcon;

  public final ImageView mapImage;

  public final ProgressBar mapProgress;

  /**
   * The same object as the private root, so tripContainer and getRoot() can be used
   * interchangeably.
   */
  public final LinearLayout tripContainer;

  public final TextView tripDetails;

  public final CheckBox tripIsSelectedCheckBox;

  /**
   * The parameters follow the field declaration order, and several neighbours share a type, such
   * as the three RatingBars or the run of TextViews; swapping two arguments in the call at the end
   * of bind would still compile but bind the wrong widget to a field.
   */
  private TripSummary2Binding(LinearLayout rootView,
      LinearLayout driveContainer, TextView driveDistanceForDurationTextView,
      ImageView driveLabelImageView, LinearLayout driveLeftLayout,
      TextView driveLocationTextView, ImageView driveNotScoredView,
      RatingBar driveRatingBar, RatingBar driveRatingBarLow,
      RatingBar driveRatingBarMedium, TextView driveScoreTextView,
      TextView driveStartTimeTextView, TextView driveStatusTextView,
      TextView driveVehicleName, ImageView lowBatteryIcon,
      ImageView mapImage, ProgressBar mapProgress,
      LinearLayout tripContainer, TextView tripDetails,
      CheckBox tripIsSelectedCheckBox) {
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

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no layout parameters derived from a container and is
   * not attached to anything; the caller places it.
   */
  public static TripSummary2Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TripSummary2Binding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here whatever the caller asked, so the parent only supplies layout
    // parameters; attaching happens through addView below and throws if attachToParent is true
    // with a null parent.
    View root = inflater.inflate(R.layout.trip_summary2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TripSummary2Binding bind(View rootView) {
    // On the first missing view, leaves the block with that view's ID to report it.
    int id;
    missingId: {
      // The order of these lookups decides which ID is reported when several are absent: a layout
      // lacking both mapImage and trip_details reports mapImage, because mapImage is checked
      // first.
      id = R.id.driveContainer;
      LinearLayout driveContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (driveContainer == null) {
        break missingId;
      }

      id = R.id.driveDistanceForDurationTextView;
      TextView driveDistanceForDurationTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (driveDistanceForDurationTextView == null) {
        break missingId;
      }

      id = R.id.driveLabelImageView;
      ImageView driveLabelImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (driveLabelImageView == null) {
        break missingId;
      }

      id = R.id.driveLeftLayout;
      LinearLayout driveLeftLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (driveLeftLayout == null) {
        break missingId;
      }

      id = R.id.driveLocationTextView;
      TextView driveLocationTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (driveLocationTextView == null) {
        break missingId;
      }

      id = R.id.driveNotScoredView;
      ImageView driveNotScoredView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (driveNotScoredView == null) {
        break missingId;
      }

      id = R.id.driveRatingBar;
      // driveRatingBar, driveRatingBarLow and driveRatingBarMedium are separate IDs, and each is
      // required; dropping any one of them from the layout makes bind throw.
      RatingBar driveRatingBar = (RatingBar) ViewBindings.findChildViewById(rootView, id);
      if (driveRatingBar == null) {
        break missingId;
      }

      id = R.id.driveRatingBarLow;
      RatingBar driveRatingBarLow = (RatingBar) ViewBindings.findChildViewById(rootView, id);
      if (driveRatingBarLow == null) {
        break missingId;
      }

      id = R.id.driveRatingBarMedium;
      RatingBar driveRatingBarMedium = (RatingBar) ViewBindings.findChildViewById(rootView, id);
      if (driveRatingBarMedium == null) {
        break missingId;
      }

      id = R.id.driveScoreTextView;
      TextView driveScoreTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (driveScoreTextView == null) {
        break missingId;
      }

      id = R.id.driveStartTimeTextView;
      TextView driveStartTimeTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (driveStartTimeTextView == null) {
        break missingId;
      }

      id = R.id.driveStatusTextView;
      TextView driveStatusTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (driveStatusTextView == null) {
        break missingId;
      }

      id = R.id.driveVehicleName;
      TextView driveVehicleName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (driveVehicleName == null) {
        break missingId;
      }

      id = R.id.low_battery_icon;
      ImageView lowBatteryIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (lowBatteryIcon == null) {
        break missingId;
      }

      id = R.id.mapImage;
      ImageView mapImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (mapImage == null) {
        break missingId;
      }

      id = R.id.mapProgress;
      ProgressBar mapProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (mapProgress == null) {
        break missingId;
      }

      // This cast runs before the last two lookups, so a root that is not a LinearLayout throws
      // ClassCastException here, before trip_details or tripIsSelectedCheckBox is checked.
      LinearLayout tripContainer = (LinearLayout) rootView;

      id = R.id.trip_details;
      TextView tripDetails = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tripDetails == null) {
        break missingId;
      }

      id = R.id.tripIsSelectedCheckBox;
      CheckBox tripIsSelectedCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (tripIsSelectedCheckBox == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as tripContainer, which is why both
      // fields refer to the same view.
      return new TripSummary2Binding((LinearLayout) rootView, driveContainer,
          driveDistanceForDurationTextView, driveLabelImageView, driveLeftLayout,
          driveLocationTextView, driveNotScoredView, driveRatingBar, driveRatingBarLow,
          driveRatingBarMedium, driveScoreTextView, driveStartTimeTextView, driveStatusTextView,
          driveVehicleName, lowBatteryIcon, mapImage, mapProgress, tripContainer, tripDetails,
          tripIsSelectedCheckBox);
    }
    // getResourceName yields the package:type/entry form, so a missing mapImage gives a message
    // ending in com.talvario.drivewell:id/mapImage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
