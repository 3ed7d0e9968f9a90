/*
 * Binds the recording_banner_layout, whose LinearLayout root holds a divider, a progress bar, an
 * image and two text views, to one object with a field per view. Both inflate overloads funnel
 * into bind, so a layout missing any of the five ids fails the same way whether it was inflated
 * here or elsewhere. The lookups run in a fixed order, and the first absent id stops the search.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talvario.drivewell.R;

public final class RecordingBannerLayoutBinding {
  private final LinearLayout rootView;

  /**
   * Typed as plain View because bind takes the divider without a cast, so any view type with that
   * id is accepted.
   */
  public final View divider;

  public final ProgressBar recordProgress;

  public final ImageView tripBannerImageView;

  public final TextView tripBannerSubtitle;

  public final TextView tripBannerTitle;

  private RecordingBannerLayoutBinding(LinearLayout rootView, View divider,
      ProgressBar recordProgress, ImageView tripBannerImageView,
      TextView tripBannerSubtitle, TextView tripBannerTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.recordProgress = recordProgress;
    this.tripBannerImageView = tripBannerImageView;
    this.tripBannerSubtitle = tripBannerSubtitle;
    this.tripBannerTitle = tripBannerTitle;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  public static RecordingBannerLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RecordingBannerLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recording_banner_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RecordingBannerLayoutBinding bind(View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.divider;
      // The only lookup with no cast; each later one casts to its widget class and throws
      // ClassCastException if the found view has another type.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.record_progress;
      ProgressBar recordProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (recordProgress == null) {
        break missingId;
      }

      id = R.id.tripBannerImageView;
      ImageView tripBannerImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (tripBannerImageView == null) {
        break missingId;
      }

      id = R.id.tripBannerSubtitle;
      TextView tripBannerSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tripBannerSubtitle == null) {
        break missingId;
      }

      id = R.id.tripBannerTitle;
      TextView tripBannerTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tripBannerTitle == null) {
        break missingId;
      }

      // The root cast assumes the tree has a LinearLayout at its top; any other root type fails
      // here, after all five lookups have passed.
      return new RecordingBannerLayoutBinding((LinearLayout) rootView, divider, recordProgress,
          tripBannerImageView, tripBannerSubtitle, tripBannerTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
