/*
 * Gives typed access to the views of the fragment_activate_sensors layout: a NestedScrollView root
 * holding two Buttons, two TextViews, a ProgressBar and a RecyclerView. The inflate overloads
 * create the tree and call bind. bind resolves all six IDs before the private constructor runs.
 * Any null lookup stops binding with a NullPointerException that names the ID by resource name, so
 * callers either get every view or none. The object keeps no state beyond the six final view
 * references and the root.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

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

public final class FragmentActivateSensorsBinding {
  /**
   * Typed as NestedScrollView; bind casts the root to that class, so a layout with another root
   * type throws ClassCastException instead of binding.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button activateSensorButton;

  @NonNull
  public final TextView activateSensorHelpMessage;

  @NonNull
  public final ProgressBar activateSensorProgress;

  /**
   * Only the RecyclerView itself is held; nothing here sets an adapter or layout manager on it.
   */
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

  /**
   * Inflates without a parent and without attaching; the caller adds getRoot() where it belongs.
   */
  @NonNull
  public static FragmentActivateSensorsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActivateSensorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation; parent only supplies layout params, and when
    // attachToParent is true the root is added by hand, so parent must be non-null then.
    View root = inflater.inflate(R.layout.fragment_activate_sensors, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActivateSensorsBinding bind(@NonNull View rootView) {
    int id;
    // Six lookups run in the order of the fields, each setting id first; if messageView and
    // orderSensorsButton were both missing, id would hold messageView's ID at the break, and
    // orderSensorsButton would never be searched.
    missingId: {
      id = R.id.activateSensorButton;
      // Each found view is cast to its field type, so a view of a different class under one of
      // these IDs throws ClassCastException rather than the missing-view error.
      Button activateSensorButton = (Button) ViewBindings.findChildViewById(rootView, R.id.activateSensorButton);
      if (activateSensorButton == null) {
        break missingId;
      }

      id = R.id.activateSensorHelpMessage;
      TextView activateSensorHelpMessage = (TextView) ViewBindings.findChildViewById(rootView, R.id.activateSensorHelpMessage);
      if (activateSensorHelpMessage == null) {
        break missingId;
      }

      id = R.id.activateSensorProgress;
      ProgressBar activateSensorProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.activateSensorProgress);
      if (activateSensorProgress == null) {
        break missingId;
      }

      id = R.id.benefits;
      RecyclerView benefits = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.benefits);
      if (benefits == null) {
        break missingId;
      }

      id = R.id.messageView;
      TextView messageView = (TextView) ViewBindings.findChildViewById(rootView, R.id.messageView);
      if (messageView == null) {
        break missingId;
      }

      id = R.id.orderSensorsButton;
      Button orderSensorsButton = (Button) ViewBindings.findChildViewById(rootView, R.id.orderSensorsButton);
      if (orderSensorsButton == null) {
        break missingId;
      }

      // Every lookup returned a view, so all six constructor arguments are non-null.
      return new FragmentActivateSensorsBinding((NestedScrollView) rootView, activateSensorButton,
          activateSensorHelpMessage, activateSensorProgress, benefits, messageView,
          orderSensorsButton);
    }
    // Resource name of the last ID tried, used in the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
