/*
 * Wraps the track_my_vehicles_item layout: a RelativeLayout root with three text views, an image,
 * a progress bar, two LinearLayout containers and a zoom text view, exposed as typed final fields.
 * The inflate overloads create the tree and pass it to bind, which resolves the eight child ids in
 * order and builds the holder only when all are present. Otherwise it throws a
 * NullPointerException naming the first missing id, so a caller never receives a partly filled
 * holder.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

@SuppressWarnings("unused")
public final class TrackMyVehiclesItemBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView lastUpdateTextView;

  @NonNull
  public final TextView makeModelTextView;

  @NonNull
  public final TextView registrationNumberTextView;

  /**
   * bind assigns its lookup to a LinearLayout local, so a view with this id of another class fails
   * there with ClassCastException rather than producing null.
   */
  @NonNull
  public final LinearLayout trackMyVehicleDetailsLayout;

  @NonNull
  public final ProgressBar trackMyVehicleProgress;

  @NonNull
  public final ImageView vehicleImageView;

  @NonNull
  public final LinearLayout zoomButtonLayout;

  @NonNull
  public final TextView zoomButtonText;

  private TrackMyVehiclesItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView lastUpdateTextView, @NonNull TextView makeModelTextView,
      @NonNull TextView registrationNumberTextView,
      @NonNull LinearLayout trackMyVehicleDetailsLayout,
      @NonNull ProgressBar trackMyVehicleProgress, @NonNull ImageView vehicleImageView,
      @NonNull LinearLayout zoomButtonLayout, @NonNull TextView zoomButtonText) {
    this.rootView = rootView;
    this.lastUpdateTextView = lastUpdateTextView;
    this.makeModelTextView = makeModelTextView;
    this.registrationNumberTextView = registrationNumberTextView;
    this.trackMyVehicleDetailsLayout = trackMyVehicleDetailsLayout;
    this.trackMyVehicleProgress = trackMyVehicleProgress;
    this.vehicleImageView = vehicleImageView;
    this.zoomButtonLayout = zoomButtonLayout;
    this.zoomButtonText = zoomButtonText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no container, giving no parent layout params and no attachment.
   */
  @NonNull
  public static TrackMyVehiclesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated detached and added to parent only if attachToParent is true; parent must
   * be non-null in that case.
   */
  @NonNull
  public static TrackMyVehiclesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.track_my_vehicles_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Ids are checked from lastUpdateTextView through zoomButtonText. If, say, vehicleImageView is
   * missing, the first five lookups succeed, id is left at R.id.vehicleImageView, the two zoom ids
   * are never tried and the exception names vehicleImageView.
   */
  @NonNull
  public static TrackMyVehiclesItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lastUpdateTextView;
      TextView lastUpdateTextView = ViewBindings.findChildViewById(rootView, id);
      if (lastUpdateTextView == null) {
        break missingId;
      }

      id = R.id.makeModelTextView;
      TextView makeModelTextView = ViewBindings.findChildViewById(rootView, id);
      if (makeModelTextView == null) {
        break missingId;
      }

      id = R.id.registrationNumberTextView;
      TextView registrationNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (registrationNumberTextView == null) {
        break missingId;
      }

      id = R.id.trackMyVehicleDetailsLayout;
      LinearLayout trackMyVehicleDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (trackMyVehicleDetailsLayout == null) {
        break missingId;
      }

      id = R.id.trackMyVehicleProgress;
      ProgressBar trackMyVehicleProgress = ViewBindings.findChildViewById(rootView, id);
      if (trackMyVehicleProgress == null) {
        break missingId;
      }

      id = R.id.vehicleImageView;
      ImageView vehicleImageView = ViewBindings.findChildViewById(rootView, id);
      if (vehicleImageView == null) {
        break missingId;
      }

      id = R.id.zoomButtonLayout;
      LinearLayout zoomButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (zoomButtonLayout == null) {
        break missingId;
      }

      id = R.id.zoomButtonText;
      TextView zoomButtonText = ViewBindings.findChildViewById(rootView, id);
      if (zoomButtonText == null) {
        break missingId;
      }

      // The cast requires the root of the tree to be a RelativeLayout.
      return new TrackMyVehiclesItemBinding((RelativeLayout) rootView, lastUpdateTextView,
          makeModelTextView, registrationNumberTextView, trackMyVehicleDetailsLayout,
          trackMyVehicleProgress, vehicleImageView, zoomButtonLayout, zoomButtonText);
    }
    // id still holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
