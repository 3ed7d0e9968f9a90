/*
 * Binds the map marker info window layout: a RelativeLayout root with an inner RelativeLayout
 * content area and four labels for title, description, feedback and points. Callers inflate it
 * through either inflate overload or pass an existing view to bind. bind resolves the five
 * children in the fixed order content, description, feedback, points, title and throws a
 * NullPointerException for the first one missing; only when all five are found does it build the
 * binding.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

public final class MapMarkerInfoWindowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A separate view from rootView, found by its own ID, unlike the bindings whose container field
   * is the root itself.
   */
  @NonNull
  public final RelativeLayout infowindowContent;

  @NonNull
  public final TextView infowindowDescription;

  @NonNull
  public final TextView infowindowFeedback;

  @NonNull
  public final TextView infowindowPoints;

  @NonNull
  public final TextView infowindowTitle;

  private MapMarkerInfoWindowBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout infowindowContent, @NonNull TextView infowindowDescription,
      @NonNull TextView infowindowFeedback, @NonNull TextView infowindowPoints,
      @NonNull TextView infowindowTitle) {
    this.rootView = rootView;
    this.infowindowContent = infowindowContent;
    this.infowindowDescription = infowindowDescription;
    this.infowindowFeedback = infowindowFeedback;
    this.infowindowPoints = infowindowPoints;
    this.infowindowTitle = infowindowTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapMarkerInfoWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to build layout params from, so the root's layout_
    // attributes are not applied, and the result stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapMarkerInfoWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is the RelativeLayout itself; the parent is added to
    // only below, and only when asked.
    View root = inflater.inflate(R.layout.map_marker_info_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapMarkerInfoWindowBinding bind(@NonNull View rootView) {
    int id;
    missingId:
    {
      id = R.id.infowindow_content;
      RelativeLayout infowindowContent = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (infowindowContent == null) {
        break missingId;
      }

      id = R.id.infowindow_description;
      TextView infowindowDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (infowindowDescription == null) {
        break missingId;
      }

      id = R.id.infowindow_feedback;
      TextView infowindowFeedback = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (infowindowFeedback == null) {
        break missingId;
      }

      id = R.id.infowindow_points;
      TextView infowindowPoints = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (infowindowPoints == null) {
        break missingId;
      }

      id = R.id.infowindow_title;
      TextView infowindowTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (infowindowTitle == null) {
        break missingId;
      }

      return new MapMarkerInfoWindowBinding((RelativeLayout) rootView, infowindowContent,
          infowindowDescription, infowindowFeedback, infowindowPoints, infowindowTitle);
    }
    // id still holds the last ID tried, the one whose lookup returned null; if only
    // infowindow_points is missing, the first three lookups pass, the message names
    // infowindow_points, and infowindow_title is never looked up.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
