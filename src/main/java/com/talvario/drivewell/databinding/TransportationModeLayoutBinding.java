/*
 * Wraps the transportation_mode_layout tree: a LinearLayout root with a Button, a GridView and two
 * TextViews. inflate builds the tree and bind resolves the four children in order, so a caller
 * gets either a fully populated holder or an exception naming the first missing id.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

@SuppressWarnings("unused")
public final class TransportationModeLayoutBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind assigns the cancel_trip_label lookup to a Button local, so a view of another class with
   * that id fails with ClassCastException.
   */
  @NonNull
  public final Button cancelTripLabel;

  @NonNull
  public final GridView transModeGrid;

  @NonNull
  public final TextView travelModeText;

  @NonNull
  public final TextView travelModeTitle;

  private TransportationModeLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button cancelTripLabel, @NonNull GridView transModeGrid,
      @NonNull TextView travelModeText, @NonNull TextView travelModeTitle) {
    this.rootView = rootView;
    this.cancelTripLabel = cancelTripLabel;
    this.transModeGrid = transModeGrid;
    this.travelModeText = travelModeText;
    this.travelModeTitle = travelModeTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransportationModeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated detached and added to parent only when attachToParent is true, which
   * needs a non-null parent.
   */
  @NonNull
  public static TransportationModeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.transportation_mode_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The ids mix snake_case and camelCase names, so each must match the layout exactly. For
   * example, if travelModeTitle is missing, the three earlier lookups succeed, id is left at
   * R.id.travelModeTitle and the exception names it.
   */
  @NonNull
  public static TransportationModeLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancel_trip_label;
      Button cancelTripLabel = ViewBindings.findChildViewById(rootView, id);
      if (cancelTripLabel == null) {
        break missingId;
      }

      id = R.id.trans_mode_grid;
      GridView transModeGrid = ViewBindings.findChildViewById(rootView, id);
      if (transModeGrid == null) {
        break missingId;
      }

      id = R.id.travelModeText;
      TextView travelModeText = ViewBindings.findChildViewById(rootView, id);
      if (travelModeText == null) {
        break missingId;
      }

      id = R.id.travelModeTitle;
      TextView travelModeTitle = ViewBindings.findChildViewById(rootView, id);
      if (travelModeTitle == null) {
        break missingId;
      }

      // Reached only once all four children resolved.
      return new TransportationModeLayoutBinding((LinearLayout) rootView, cancelTripLabel,
          transModeGrid, travelModeText, travelModeTitle);
    }
    // id holds the last id tried, which is the one that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
