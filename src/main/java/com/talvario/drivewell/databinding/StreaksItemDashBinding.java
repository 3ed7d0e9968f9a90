/*
 * Wraps the streaks_item_dash layout, giving typed access to its root LinearLayout and six child
 * views. The inflate overloads build the tree and pass it to bind, which finds each child by id in
 * order and constructs the holder only after all six resolve. bind can also be called on a tree
 * inflated elsewhere, as long as its root is a LinearLayout.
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

import com.talvario.drivewell.R;

@SuppressWarnings("unused")
public final class StreaksItemDashBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bestLabel;

  @NonNull
  public final TextView currentLabel;

  @NonNull
  public final TextView numTripsBest;

  @NonNull
  public final TextView numTripsCurrent;

  @NonNull
  public final ImageView streakImage;

  @NonNull
  public final TextView streakName;

  private StreaksItemDashBinding(@NonNull LinearLayout rootView, @NonNull TextView bestLabel,
      @NonNull TextView currentLabel, @NonNull TextView numTripsBest,
      @NonNull TextView numTripsCurrent, @NonNull ImageView streakImage,
      @NonNull TextView streakName) {
    this.rootView = rootView;
    this.bestLabel = bestLabel;
    this.currentLabel = currentLabel;
    this.numTripsBest = numTripsBest;
    this.numTripsCurrent = numTripsCurrent;
    this.streakImage = streakImage;
    this.streakName = streakName;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating without a container: no parent layout params and no attachment.
   */
  @NonNull
  public static StreaksItemDashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches directly; the root is added to parent afterwards only when
   * attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static StreaksItemDashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.streaks_item_dash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks best_label, current_label, num_trips_best, num_trips_current, streak_image and
   * streak_name in that order and stops at the first missing one, leaving its id in id. If only
   * streak_name is missing, the five earlier lookups succeed and the message names streak_name.
   */
  @NonNull
  public static StreaksItemDashBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.best_label;
      TextView bestLabel = ViewBindings.findChildViewById(rootView, id);
      if (bestLabel == null) {
        break missingId;
      }

      id = R.id.current_label;
      TextView currentLabel = ViewBindings.findChildViewById(rootView, id);
      if (currentLabel == null) {
        break missingId;
      }

      id = R.id.num_trips_best;
      TextView numTripsBest = ViewBindings.findChildViewById(rootView, id);
      if (numTripsBest == null) {
        break missingId;
      }

      id = R.id.num_trips_current;
      TextView numTripsCurrent = ViewBindings.findChildViewById(rootView, id);
      if (numTripsCurrent == null) {
        break missingId;
      }

      id = R.id.streak_image;
      ImageView streakImage = ViewBindings.findChildViewById(rootView, id);
      if (streakImage == null) {
        break missingId;
      }

      id = R.id.streak_name;
      TextView streakName = ViewBindings.findChildViewById(rootView, id);
      if (streakName == null) {
        break missingId;
      }

      return new StreaksItemDashBinding((LinearLayout) rootView, bestLabel, currentLabel,
          numTripsBest, numTripsCurrent, streakImage, streakName);
    }
    // Reached only through a break, so id is the id that failed to resolve.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
