/*
 * Binds the new_trip_summary2 resource to one final field per trip-summary view: texts, rating
 * bars, map image and progress, icons and a selection checkbox. The inflate overloads produce a
 * root and hand it to bind. bind makes 18 id lookups in a fixed order and casts the root once,
 * between the lookups. The private constructor is reached only from bind, so a built binding has
 * every field non-null, and a failed lookup ends in one NullPointerException naming the first
 * missing id.
 */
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class NewTripSummary2Binding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout driveContainer;

  @NonNull
  public final TextView driveDistanceForDurationTextView;

  /**
   * Declared as a FloatingActionButton, so the view with this id in the layout must be one, or the
   * cast in bind throws ClassCastException.
   */
  @NonNull
  public final FloatingActionButton driveLabelImageView;

  @NonNull
  public final LinearLayout driveLeftLayout;

  @NonNull
  public final TextView driveLocationTextView;

  @NonNull
  public final ImageView driveNotScoredView;

  /**
   * Three separate rating bars. bind requires every one of them, so a layout that drops any one of
   * these ids can no longer be bound.
   */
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

  /**
   * Must be a ProgressBar, the same as in the layout. bind checks only that the view exists before
   * casting, so a type change in the layout shows up as ClassCastException, not as the
   * missing-view message.
   */
  @NonNull
  public final ProgressBar mapProgress;

  /**
   * Not a child of the root but the root itself: bind casts rootView into this field, and the
   * constructor gets that same view again as rootView, so tripContainer and getRoot() always
   * return one object.
   */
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
    // A null parent with no attach means the root keeps only the layout params it declares itself,
    // until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewTripSummary2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false even when attaching is requested, so inflate returns the
    // new root and not the parent. bind must receive that root. Attaching then happens by addView,
    // which needs a non-null parent whenever attachToParent is true.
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
    // Each lookup sets id before it searches. On a break, id therefore names the failing view. For
    // example, if mapImage is absent, the 14 views before it are found, id equals R.id.mapImage,
    // and the later views are never searched.
    missingId: {
      id = R.id.driveContainer;
      LinearLayout driveContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.driveContainer);
      if (driveContainer == null) {
        break missingId;
      }

      id = R.id.driveDistanceForDurationTextView;
      TextView driveDistanceForDurationTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.driveDistanceForDurationTextView);
      if (driveDistanceForDurationTextView == null) {
        break missingId;
      }

      id = R.id.driveLabelImageView;
      FloatingActionButton driveLabelImageView = (FloatingActionButton) ViewBindings.findChildViewById(rootView, R.id.driveLabelImageView);
      if (driveLabelImageView == null) {
        break missingId;
      }

      id = R.id.driveLeftLayout;
      LinearLayout driveLeftLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.driveLeftLayout);
      if (driveLeftLayout == null) {
        break missingId;
      }

      id = R.id.driveLocationTextView;
      TextView driveLocationTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.driveLocationTextView);
      if (driveLocationTextView == null) {
        break missingId;
      }

      id = R.id.driveNotScoredView;
      ImageView driveNotScoredView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.driveNotScoredView);
      if (driveNotScoredView == null) {
        break missingId;
      }

      id = R.id.driveRatingBar;
      RatingBar driveRatingBar = (RatingBar) ViewBindings.findChildViewById(rootView, R.id.driveRatingBar);
      if (driveRatingBar == null) {
        break missingId;
      }

      id = R.id.driveRatingBarLow;
      RatingBar driveRatingBarLow = (RatingBar) ViewBindings.findChildViewById(rootView, R.id.driveRatingBarLow);
      if (driveRatingBarLow == null) {
        break missingId;
      }

      id = R.id.driveRatingBarMedium;
      RatingBar driveRatingBarMedium = (RatingBar) ViewBindings.findChildViewById(rootView, R.id.driveRatingBarMedium);
      if (driveRatingBarMedium == null) {
        break missingId;
      }

      id = R.id.driveScoreTextView;
      TextView driveScoreTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.driveScoreTextView);
      if (driveScoreTextView == null) {
        break missingId;
      }

      id = R.id.driveStartTimeTextView;
      TextView driveStartTimeTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.driveStartTimeTextView);
      if (driveStartTimeTextView == null) {
        break missingId;
      }

      id = R.id.driveStatusTextView;
      TextView driveStatusTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.driveStatusTextView);
      if (driveStatusTextView == null) {
        break missingId;
      }

      id = R.id.driveVehicleName;
      TextView driveVehicleName = (TextView) ViewBindings.findChildViewById(rootView, R.id.driveVehicleName);
      if (driveVehicleName == null) {
        break missingId;
      }

      id = R.id.low_battery_icon;
      ImageView lowBatteryIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.low_battery_icon);
      if (lowBatteryIcon == null) {
        break missingId;
      }

      id = R.id.mapImage;
      ImageView mapImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.mapImage);
      if (mapImage == null) {
        break missingId;
      }

      id = R.id.mapProgress;
      ProgressBar mapProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.mapProgress);
      if (mapProgress == null) {
        break missingId;
      }

      // The cast happens only after the first 16 lookups have passed. A root of the wrong type is
      // therefore reported as ClassCastException, and only if all 16 views are present; otherwise
      // the missing-view error wins.
      LinearLayout tripContainer = (LinearLayout) rootView;

      id = R.id.trip_details;
      TextView tripDetails = (TextView) ViewBindings.findChildViewById(rootView, R.id.trip_details);
      if (tripDetails == null) {
        break missingId;
      }

      id = R.id.tripIsSelectedCheckBox;
      CheckBox tripIsSelectedCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, R.id.tripIsSelectedCheckBox);
      if (tripIsSelectedCheckBox == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout a second time. That cast always succeeds here, because
      // the same object already passed the cast into tripContainer.
      return new NewTripSummary2Binding((LinearLayout) rootView, driveContainer,
          driveDistanceForDurationTextView, driveLabelImageView, driveLeftLayout,
          driveLocationTextView, driveNotScoredView, driveRatingBar, driveRatingBarLow,
          driveRatingBarMedium, driveScoreTextView, driveStartTimeTextView, driveStatusTextView,
          driveVehicleName, lowBatteryIcon, mapImage, mapProgress, tripContainer, tripDetails,
          tripIsSelectedCheckBox);
    }
    // getResourceName turns the numeric id into its package-qualified name for the message, so the
    // error shows which view is missing and not a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
