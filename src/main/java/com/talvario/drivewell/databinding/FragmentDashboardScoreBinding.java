/*
 * Binds the fragment_dashboard_score layout: a LinearLayout holding scored distance and scored
 * trips rows plus a speedometer gauge, score image and score text. It is used on its own through
 * inflate, or as the nested section of the dashboard binding, which passes its subtree to bind.
 * bind looks up all ten child views in a fixed order and returns a binding only when every one is
 * present. The first absent id ends the search and is reported in a NullPointerException.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvario.drivewell.R;

public final class FragmentDashboardScoreBinding {
  private final LinearLayout rootView;

  public final LinearLayout scoredDistanceContainer;

  public final TextView scoredDistanceLabel;

  public final TextView scoredDistanceValue;

  public final LinearLayout scoredTripsContainer;

  public final TextView scoredTripsLabel;

  public final TextView scoredTripsValue;

  public final ImageView speedoGaugeImageView;

  public final TextView speedoLabel;

  public final ImageView speedoScoreImageView;

  public final TextView speedoScoreTextView;

  /**
   * All eleven references are set once here and the fields are final, so a re-inflated layout
   * needs a new binding from bind.
   */
  private FragmentDashboardScoreBinding(LinearLayout rootView,
      LinearLayout scoredDistanceContainer, TextView scoredDistanceLabel,
      TextView scoredDistanceValue, LinearLayout scoredTripsContainer, TextView scoredTripsLabel,
      TextView scoredTripsValue, ImageView speedoGaugeImageView, TextView speedoLabel,
      ImageView speedoScoreImageView, TextView speedoScoreTextView) {
    this.rootView = rootView;
    this.scoredDistanceContainer = scoredDistanceContainer;
    this.scoredDistanceLabel = scoredDistanceLabel;
    this.scoredDistanceValue = scoredDistanceValue;
    this.scoredTripsContainer = scoredTripsContainer;
    this.scoredTripsLabel = scoredTripsLabel;
    this.scoredTripsValue = scoredTripsValue;
    this.speedoGaugeImageView = speedoGaugeImageView;
    this.speedoLabel = speedoLabel;
    this.speedoScoreImageView = speedoScoreImageView;
    this.speedoScoreTextView = speedoScoreTextView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentDashboardScoreBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because parent.addView is called on it
   * directly; the one-argument overload always passes null and false.
   */
  public static FragmentDashboardScoreBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_dashboard_score, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentDashboardScoreBinding bind(View rootView) {
    // id tracks the lookup in progress, so the error path after the labeled block can name the
    // view that was not found.
    int id;
    missingId: {
      id = R.id.scored_distance_container;
      LinearLayout scoredDistanceContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.scored_distance_container);
      if (scoredDistanceContainer == null) {
        break missingId;
      }

      id = R.id.scored_distance_label;
      TextView scoredDistanceLabel = (TextView) ViewBindings.findChildViewById(rootView, R.id.scored_distance_label);
      if (scoredDistanceLabel == null) {
        break missingId;
      }

      id = R.id.scored_distance_value;
      TextView scoredDistanceValue = (TextView) ViewBindings.findChildViewById(rootView, R.id.scored_distance_value);
      if (scoredDistanceValue == null) {
        break missingId;
      }

      id = R.id.scored_trips_container;
      LinearLayout scoredTripsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.scored_trips_container);
      if (scoredTripsContainer == null) {
        break missingId;
      }

      // Worked case: if only scored_trips_label is absent, id holds R.id.scored_trips_label when
      // this lookup returns null. The break skips the remaining four lookups, and the exception
      // message names scored_trips_label.
      id = R.id.scored_trips_label;
      TextView scoredTripsLabel = (TextView) ViewBindings.findChildViewById(rootView, R.id.scored_trips_label);
      if (scoredTripsLabel == null) {
        break missingId;
      }

      id = R.id.scored_trips_value;
      TextView scoredTripsValue = (TextView) ViewBindings.findChildViewById(rootView, R.id.scored_trips_value);
      if (scoredTripsValue == null) {
        break missingId;
      }

      id = R.id.speedoGaugeImageView;
      ImageView speedoGaugeImageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.speedoGaugeImageView);
      if (speedoGaugeImageView == null) {
        break missingId;
      }

      id = R.id.speedo_label;
      TextView speedoLabel = (TextView) ViewBindings.findChildViewById(rootView, R.id.speedo_label);
      if (speedoLabel == null) {
        break missingId;
      }

      id = R.id.speedoScoreImageView;
      ImageView speedoScoreImageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.speedoScoreImageView);
      if (speedoScoreImageView == null) {
        break missingId;
      }

      id = R.id.speedoScoreTextView;
      TextView speedoScoreTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.speedoScoreTextView);
      if (speedoScoreTextView == null) {
        break missingId;
      }

      // This is reached only when all ten lookups succeeded. The root cast throws
      // ClassCastException if the bound view is not a LinearLayout, so the score section passed in
      // from the dashboard layout must also be a LinearLayout.
      return new FragmentDashboardScoreBinding((LinearLayout) rootView, scoredDistanceContainer,
          scoredDistanceLabel, scoredDistanceValue, scoredTripsContainer, scoredTripsLabel,
          scoredTripsValue, speedoGaugeImageView, speedoLabel, speedoScoreImageView,
          speedoScoreTextView);
    }
    // This is reached only by a break, so id is always one of the ten ids assigned above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
