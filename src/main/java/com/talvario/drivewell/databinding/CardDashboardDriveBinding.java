/*
 * Exposes seven views of the card_dashboard_drive layout, whose LinearLayout root also doubles as
 * cardInfoLayout. inflate builds the layout and passes the root to bind. bind resolves six
 * children by ID in order and stops at the first one absent, throwing a NullPointerException with
 * its resource name. The root is cast twice, for rootView and for cardInfoLayout, so both name the
 * same object.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

public final class CardDashboardDriveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same object as rootView, because bind assigns the root to it rather than looking it
   * up.
   */
  @NonNull
  public final LinearLayout cardInfoLayout;

  @NonNull
  public final TextView drivingAppMessage;

  /**
   * A CardView from the androidx cardview library. The view with this ID must be of that type, or
   * the cast in bind fails.
   */
  @NonNull
  public final CardView infoLayout;

  @NonNull
  public final TextView points;

  @NonNull
  public final TextView status;

  @NonNull
  public final ImageView statusImage;

  @NonNull
  public final ImageView statusTransparentImage;

  private CardDashboardDriveBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cardInfoLayout, @NonNull TextView drivingAppMessage,
      @NonNull CardView infoLayout, @NonNull TextView points, @NonNull TextView status,
      @NonNull ImageView statusImage, @NonNull ImageView statusTransparentImage) {
    this.rootView = rootView;
    this.cardInfoLayout = cardInfoLayout;
    this.drivingAppMessage = drivingAppMessage;
    this.infoLayout = infoLayout;
    this.points = points;
    this.status = status;
    this.statusImage = statusImage;
    this.statusTransparentImage = statusTransparentImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardDashboardDriveBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is not attached and gets no LayoutParams from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardDashboardDriveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here. The addView below attaches when asked and needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.card_dashboard_drive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardDashboardDriveBinding bind(@NonNull View rootView) {
    // Left unassigned by the root assignment. The first lookup sets it before any break can run,
    // so the error path always has an ID to report.
    int id;
    missingId: {
      // The root view itself serves as the card info layout.
      LinearLayout cardInfoLayout = (LinearLayout) rootView;

      // The root is not looked up by ID, which leaves this as the first checked lookup. If it
      // fails, the message names driving_app_message.
      id = R.id.driving_app_message;
      TextView drivingAppMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (drivingAppMessage == null) {
        break missingId;
      }

      id = R.id.info_layout;
      CardView infoLayout = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.points;
      TextView points = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (points == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.status_image;
      ImageView statusImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (statusImage == null) {
        break missingId;
      }

      id = R.id.status_transparent_image;
      ImageView statusTransparentImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (statusTransparentImage == null) {
        break missingId;
      }

      // Only reached after all six children were found. Both LinearLayout casts apply to the same
      // root.
      return new CardDashboardDriveBinding((LinearLayout) rootView, cardInfoLayout,
          drivingAppMessage, infoLayout, points, status, statusImage, statusTransparentImage);
    }
    // Resolves the last assigned ID to its name. For example, if status_image is missing, that
    // name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
