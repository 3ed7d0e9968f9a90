/*
 * Gives typed access to the views of the activity_track_my_vehicles layout so callers skip
 * repeated lookups. The inflate overloads build the layout and pass its root to bind. bind looks
 * up each required child by ID in a fixed order and creates the instance through the private
 * constructor. If a child is absent, bind stops at the first gap and throws a NullPointerException
 * naming that resource. The root must be a LinearLayout, or the casts fail.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

public final class ActivityTrackMyVehiclesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout centerMapButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout trackMyVehicleDetailsLayout;

  @NonNull
  public final ListView trackMyVehiclesListView;

  @NonNull
  public final ProgressBar trackMyVehiclesLoading;

  private ActivityTrackMyVehiclesBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout centerMapButton, @NonNull Toolbar toolbar,
      @NonNull LinearLayout trackMyVehicleDetailsLayout, @NonNull ListView trackMyVehiclesListView,
      @NonNull ProgressBar trackMyVehiclesLoading) {
    this.rootView = rootView;
    this.centerMapButton = centerMapButton;
    this.toolbar = toolbar;
    this.trackMyVehicleDetailsLayout = trackMyVehicleDetailsLayout;
    this.trackMyVehiclesListView = trackMyVehiclesListView;
    this.trackMyVehiclesLoading = trackMyVehiclesLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrackMyVehiclesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build LayoutParams from, and the root stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrackMyVehiclesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when not attaching, so the inflater can derive the root's
    // LayoutParams from it. Attaching happens separately, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_track_my_vehicles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrackMyVehiclesBinding bind(@NonNull View rootView) {
    // id always holds the ID currently being looked up. When a lookup returns null and control
    // leaves the block, the message names exactly that first missing view.
    int id;
    missingId: {
      id = R.id.centerMapButton;
      RelativeLayout centerMapButton = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (centerMapButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root view itself serves as the details layout.
      LinearLayout trackMyVehicleDetailsLayout = (LinearLayout) rootView;

      id = R.id.trackMyVehiclesListView;
      ListView trackMyVehiclesListView = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (trackMyVehiclesListView == null) {
        break missingId;
      }

      id = R.id.trackMyVehiclesLoading;
      ProgressBar trackMyVehiclesLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (trackMyVehiclesLoading == null) {
        break missingId;
      }

      // rootView is cast here and was cast above for the details layout, so getRoot() and
      // trackMyVehicleDetailsLayout return the same object.
      return new ActivityTrackMyVehiclesBinding((LinearLayout) rootView, centerMapButton, toolbar,
          trackMyVehicleDetailsLayout, trackMyVehiclesListView, trackMyVehiclesLoading);
    }
    // getResourceName turns the numeric ID into a readable package:type/entry name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
