/*
 * Wraps an inflated gps_permission_fragment layout with a RelativeLayout root, giving typed access
 * to its continue button and four text views. Callers either inflate a fresh copy or bind an
 * existing view. Both paths end in bind, which returns a holder only when all five ids resolve
 * below the root.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

public final class GpsPermissionFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button gpsPermissionContinue;

  @NonNull
  public final TextView gpsPermissionDescription;

  @NonNull
  public final TextView gpsPermissionLocationTitle;

  @NonNull
  public final TextView gpsPermissionWhereTo;

  @NonNull
  public final TextView gpsPermissionWhy;

  /**
   * Private, so every instance comes from bind and holds non-null references in all five fields.
   */
  private GpsPermissionFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull Button gpsPermissionContinue, @NonNull TextView gpsPermissionDescription,
      @NonNull TextView gpsPermissionLocationTitle, @NonNull TextView gpsPermissionWhereTo,
      @NonNull TextView gpsPermissionWhy) {
    this.rootView = rootView;
    this.gpsPermissionContinue = gpsPermissionContinue;
    this.gpsPermissionDescription = gpsPermissionDescription;
    this.gpsPermissionLocationTitle = gpsPermissionLocationTitle;
    this.gpsPermissionWhereTo = gpsPermissionWhereTo;
    this.gpsPermissionWhy = gpsPermissionWhy;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GpsPermissionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflation: no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GpsPermissionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; that is done by addView afterwards. The parent is
    // still passed so the root's layout params suit it.
    View root = inflater.inflate(R.layout.gps_permission_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GpsPermissionFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.gps_permission_continue;
      // findChildViewById infers its return type from this variable, so a view with this id that
      // is not a Button fails with ClassCastException at the assignment.
      Button gpsPermissionContinue = ViewBindings.findChildViewById(rootView, id);
      if (gpsPermissionContinue == null) {
        break missingId;
      }

      id = R.id.gps_permission_description;
      TextView gpsPermissionDescription = ViewBindings.findChildViewById(rootView, id);
      if (gpsPermissionDescription == null) {
        break missingId;
      }

      id = R.id.gps_permission_location_title;
      // Each miss jumps past the remaining lookups to the throw below, with id left at the failing
      // resource. If only gps_permission_why were absent, the four earlier lookups succeed and the
      // message names gps_permission_why.
      TextView gpsPermissionLocationTitle = ViewBindings.findChildViewById(rootView, id);
      if (gpsPermissionLocationTitle == null) {
        break missingId;
      }

      id = R.id.gps_permission_where_to;
      TextView gpsPermissionWhereTo = ViewBindings.findChildViewById(rootView, id);
      if (gpsPermissionWhereTo == null) {
        break missingId;
      }

      id = R.id.gps_permission_why;
      TextView gpsPermissionWhy = ViewBindings.findChildViewById(rootView, id);
      if (gpsPermissionWhy == null) {
        break missingId;
      }

      // The cast requires the bound root to be a RelativeLayout.
      return new GpsPermissionFragmentBinding((RelativeLayout) rootView, gpsPermissionContinue,
          gpsPermissionDescription, gpsPermissionLocationTitle, gpsPermissionWhereTo,
          gpsPermissionWhy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
