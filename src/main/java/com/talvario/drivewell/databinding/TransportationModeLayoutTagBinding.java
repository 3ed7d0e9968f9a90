/*
 * Wraps the transportation_mode_layout_tag layout in one object that holds its root LinearLayout
 * plus a button, a grid and two text views. Both inflate overloads end in bind, and callers
 * holding an inflated root can call bind directly. bind resolves all four children before the
 * constructor runs, so an instance exists only with every field set, and the final fields are
 * never reassigned.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvario.drivewell.R;

public final class TransportationModeLayoutTagBinding {
  private final LinearLayout rootView;

  public final Button cancelTripLabel;

  public final GridView transModeGrid;

  public final TextView travelModeText;

  public final TextView travelModeTitle;

  /**
   * Private, so bind is the only way to build an instance; it stores the views as given and checks
   * nothing.
   */
  private TransportationModeLayoutTagBinding(LinearLayout rootView,
      Button cancelTripLabel, GridView transModeGrid,
      TextView travelModeText, TextView travelModeTitle) {
    this.rootView = rootView;
    this.cancelTripLabel = cancelTripLabel;
    this.transModeGrid = transModeGrid;
    this.travelModeText = travelModeText;
    this.travelModeTitle = travelModeTitle;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static TransportationModeLayoutTagBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TransportationModeLayoutTagBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters that suit it, because
    // attachToRoot is false; the addView below does the attaching, so a null parent with
    // attachToParent true throws there.
    View root = inflater.inflate(R.layout.transportation_mode_layout_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TransportationModeLayoutTagBinding bind(View rootView) {
    // On the first missing view, leaves the block with that view's ID to report it.
    int id;
    missingId: {
      id = R.id.cancel_trip_label;
      Button cancelTripLabel = (Button) ViewBindings.findChildViewById(rootView, id);
      if (cancelTripLabel == null) {
        break missingId;
      }

      id = R.id.trans_mode_grid;
      GridView transModeGrid = (GridView) ViewBindings.findChildViewById(rootView, id);
      if (transModeGrid == null) {
        break missingId;
      }

      id = R.id.travelModeText;
      TextView travelModeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (travelModeText == null) {
        break missingId;
      }

      id = R.id.travelModeTitle;
      TextView travelModeTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (travelModeTitle == null) {
        break missingId;
      }

      return new TransportationModeLayoutTagBinding((LinearLayout) rootView, cancelTripLabel,
          transModeGrid, travelModeText, travelModeTitle);
    }
    // id still holds the ID that failed: if trans_mode_grid and travelModeText are both absent,
    // the block stops at trans_mode_grid and only that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
