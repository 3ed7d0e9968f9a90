package com.talvario.drivewell.databinding;

import viewutil.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.talvario.drivewell.R;

/**
 * Holds the fragment_activate_sensors views under a NestedScrollView root; all six children are
 * required and non-null after bind.
 */
public final class FragmentActivateSensorsBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button activateSensorButton;

  @NonNull
  public final TextView activateSensorHelpMessage;

  @NonNull
  public final ProgressBar activateSensorProgress;

  @NonNull
  public final RecyclerView benefits;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final Button orderSensorsButton;

  private FragmentActivateSensorsBinding(@NonNull NestedScrollView rootView,
      @NonNull Button activateSensorButton, @NonNull TextView activateSensorHelpMessage,
      @NonNull ProgressBar activateSensorProgress, @NonNull RecyclerView benefits,
      @NonNull TextView messageView, @NonNull Button orderSensorsButton) {
    this.rootView = rootView;
    this.activateSensorButton = activateSensorButton;
    this.activateSensorHelpMessage = activateSensorHelpMessage;
    this.activateSensorProgress = activateSensorProgress;
    this.benefits = benefits;
    this.messageView = messageView;
    this.orderSensorsButton = orderSensorsButton;
  }

  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActivateSensorsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActivateSensorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params; attaching is done by addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_activate_sensors, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActivateSensorsBinding bind(@NonNull View rootView) {
    // Set before each of the six lookups, so the failure message names the first id not found.
    int id;
    missingId: {
      id = R.ViewIds.activateSensorButton;
      // Each lookup casts to the declared widget type; a mismatched type in the layout throws
      // ClassCastException instead of the missing-view error.
      Button activateSensorButton = (Button) ViewFinder.find(R.ViewIds.activateSensorButton, rootView);
      if (activateSensorButton == null) {
        break missingId;
      }

      id = R.ViewIds.activateSensorHelpMessage;
      TextView activateSensorHelpMessage = (TextView) ViewFinder.find(R.ViewIds.activateSensorHelpMessage, rootView);
      if (activateSensorHelpMessage == null) {
        break missingId;
      }

      id = R.ViewIds.activateSensorProgress;
      ProgressBar activateSensorProgress = (ProgressBar) ViewFinder.find(R.ViewIds.activateSensorProgress, rootView);
      if (activateSensorProgress == null) {
        break missingId;
      }

      id = R.ViewIds.benefits;
      // This must be a RecyclerView from androidx; a plain view with this id fails the cast.
      RecyclerView benefits = (RecyclerView) ViewFinder.find(R.ViewIds.benefits, rootView);
      if (benefits == null) {
        break missingId;
      }

      id = R.ViewIds.messageView;
      TextView messageView = (TextView) ViewFinder.find(R.ViewIds.messageView, rootView);
      if (messageView == null) {
        break missingId;
      }

      id = R.ViewIds.orderSensorsButton;
      Button orderSensorsButton = (Button) ViewFinder.find(R.ViewIds.orderSensorsButton, rootView);
      if (orderSensorsButton == null) {
        break missingId;
      }

      // The root must be a NestedScrollView; any other root type throws here.
      return new FragmentActivateSensorsBinding((NestedScrollView) rootView, activateSensorButton,
          activateSensorHelpMessage, activateSensorProgress, benefits, messageView,
          orderSensorsButton);
    }
    // Only reached on break; lookups stop at the first missing view, so only that one is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
