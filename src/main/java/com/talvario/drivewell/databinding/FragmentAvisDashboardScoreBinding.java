/*
 * Gives code direct, typed handles to the eleven views of the fragment_avis_dashboard_score
 * layout, so they can be filled in without repeated id lookups. An instance comes either from an
 * inflate overload, which builds the layout and passes its root to bind, or from bind alone on a
 * tree that already exists. bind finds the views in a fixed order and throws, naming the view, at
 * the first one absent; otherwise it hands all of them to the private constructor, so every public
 * field of a returned instance is non-null.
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

public final class FragmentAvisDashboardScoreBinding {
  /**
   * Top of the layout, reachable only through getRoot; bind casts the view it receives to
   * LinearLayout, so any other root type fails there.
   */
  private final LinearLayout rootView;

  public final TextView endDateStatus;

  public final TextView rentalScoreValue;

  public final LinearLayout scoredDistanceContainer;

  public final TextView scoredDistanceLabel;

  public final TextView scoredDistanceValue;

  public final LinearLayout scoredTripsContainer;

  public final TextView scoredTripsLabel;

  public final TextView scoredTripsValue;

  public final TextView speedoLabel;

  public final ImageView speedoScoreImageView;

  public final TextView speedoScoreTextView;

  /**
   * Private so that instances come only from bind, after every argument has been checked for null.
   */
  private FragmentAvisDashboardScoreBinding(LinearLayout rootView,
      TextView endDateStatus, TextView rentalScoreValue,
      LinearLayout scoredDistanceContainer, TextView scoredDistanceLabel,
      TextView scoredDistanceValue, LinearLayout scoredTripsContainer,
      TextView scoredTripsLabel, TextView scoredTripsValue,
      TextView speedoLabel, ImageView speedoScoreImageView,
      TextView speedoScoreTextView) {
    this.rootView = rootView;
    this.endDateStatus = endDateStatus;
    this.rentalScoreValue = rentalScoreValue;
    this.scoredDistanceContainer = scoredDistanceContainer;
    this.scoredDistanceLabel = scoredDistanceLabel;
    this.scoredDistanceValue = scoredDistanceValue;
    this.scoredTripsContainer = scoredTripsContainer;
    this.scoredTripsLabel = scoredTripsLabel;
    this.scoredTripsValue = scoredTripsValue;
    this.speedoLabel = speedoLabel;
    this.speedoScoreImageView = speedoScoreImageView;
    this.speedoScoreTextView = speedoScoreTextView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentAvisDashboardScoreBinding inflate(LayoutInflater inflater) {
    // With no parent the root is inflated detached, and the caller must add it to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  public static FragmentAvisDashboardScoreBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent still lets the inflater build layout params for the root, but attachToRoot is
    // false so the call returns the inflated root rather than the parent, which is what bind
    // needs. If attachToParent is true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_avis_dashboard_score, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a tree inflated elsewhere, as long as every required id exists somewhere
   * beneath rootView.
   */
  public static FragmentAvisDashboardScoreBinding bind(View rootView) {
    // id holds the view being looked up, for the error message if it is missing.
    int id;
    // Each failed lookup breaks out of this block straight to the throw below while id still names
    // that view; for example, if endDateStatus is found but rentalScoreValue is not, id is
    // R.id.rentalScoreValue, the message names it, and later views are never looked up.
    missingId: {
      id = R.id.endDateStatus;
      // findChildViewById searches the descendants of rootView at any depth but never matches
      // rootView itself.
      TextView endDateStatus = ViewBindings.findChildViewById(rootView, R.id.endDateStatus);
      if (endDateStatus == null) {
        break missingId;
      }

      id = R.id.rentalScoreValue;
      TextView rentalScoreValue = ViewBindings.findChildViewById(rootView, R.id.rentalScoreValue);
      if (rentalScoreValue == null) {
        break missingId;
      }

      id = R.id.scored_distance_container;
      LinearLayout scoredDistanceContainer = ViewBindings.findChildViewById(rootView, R.id.scored_distance_container);
      if (scoredDistanceContainer == null) {
        break missingId;
      }

      id = R.id.scored_distance_label;
      TextView scoredDistanceLabel = ViewBindings.findChildViewById(rootView, R.id.scored_distance_label);
      if (scoredDistanceLabel == null) {
        break missingId;
      }

      id = R.id.scored_distance_value;
      TextView scoredDistanceValue = ViewBindings.findChildViewById(rootView, R.id.scored_distance_value);
      if (scoredDistanceValue == null) {
        break missingId;
      }

      id = R.id.scored_trips_container;
      LinearLayout scoredTripsContainer = ViewBindings.findChildViewById(rootView, R.id.scored_trips_container);
      if (scoredTripsContainer == null) {
        break missingId;
      }

      id = R.id.scored_trips_label;
      TextView scoredTripsLabel = ViewBindings.findChildViewById(rootView, R.id.scored_trips_label);
      if (scoredTripsLabel == null) {
        break missingId;
      }

      id = R.id.scored_trips_value;
      TextView scoredTripsValue = ViewBindings.findChildViewById(rootView, R.id.scored_trips_value);
      if (scoredTripsValue == null) {
        break missingId;
      }

      id = R.id.speedo_label;
      TextView speedoLabel = ViewBindings.findChildViewById(rootView, R.id.speedo_label);
      if (speedoLabel == null) {
        break missingId;
      }

      id = R.id.speedoScoreImageView;
      ImageView speedoScoreImageView = ViewBindings.findChildViewById(rootView, R.id.speedoScoreImageView);
      if (speedoScoreImageView == null) {
        break missingId;
      }

      id = R.id.speedoScoreTextView;
      TextView speedoScoreTextView = ViewBindings.findChildViewById(rootView, R.id.speedoScoreTextView);
      if (speedoScoreTextView == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded.
      return new FragmentAvisDashboardScoreBinding((LinearLayout) rootView, endDateStatus,
          rentalScoreValue, scoredDistanceContainer, scoredDistanceLabel, scoredDistanceValue,
          scoredTripsContainer, scoredTripsLabel, scoredTripsValue, speedoLabel, speedoScoreImageView,
          speedoScoreTextView);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
