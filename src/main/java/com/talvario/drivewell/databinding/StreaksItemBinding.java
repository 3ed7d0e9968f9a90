/*
 * Wraps the streaks_item layout so callers get typed references to its root LinearLayout and ten
 * child views. Both inflate overloads build the view tree and hand it to bind, which resolves
 * every child by id in a fixed order and constructs the holder only once all ten are found. A
 * caller that already has a tree can call bind directly. The fields are final, so a holder keeps
 * the views found at bind time and must be bound again for another tree.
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
public final class StreaksItemBinding {
  /**
   * Kept private and reached through getRoot; its type is fixed by the cast in bind, so a root of
   * another class fails there with ClassCastException.
   */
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

  @NonNull
  public final TextView timeFrameBest;

  @NonNull
  public final TextView timeFrameCurrent;

  @NonNull
  public final TextView totalDistanceTimeBest;

  @NonNull
  public final TextView totalDistanceTimeCurrent;

  private StreaksItemBinding(@NonNull LinearLayout rootView, @NonNull TextView bestLabel,
      @NonNull TextView currentLabel, @NonNull TextView numTripsBest,
      @NonNull TextView numTripsCurrent, @NonNull ImageView streakImage,
      @NonNull TextView streakName, @NonNull TextView timeFrameBest,
      @NonNull TextView timeFrameCurrent, @NonNull TextView totalDistanceTimeBest,
      @NonNull TextView totalDistanceTimeCurrent) {
    this.rootView = rootView;
    this.bestLabel = bestLabel;
    this.currentLabel = currentLabel;
    this.numTripsBest = numTripsBest;
    this.numTripsCurrent = numTripsCurrent;
    this.streakImage = streakImage;
    this.streakName = streakName;
    this.timeFrameBest = timeFrameBest;
    this.timeFrameCurrent = timeFrameCurrent;
    this.totalDistanceTimeBest = totalDistanceTimeBest;
    this.totalDistanceTimeCurrent = totalDistanceTimeCurrent;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no container, so the root gets no layout params from a parent and is not
   * attached anywhere.
   */
  @NonNull
  public static StreaksItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always passes false and the root is added afterwards, so parent only supplies layout
   * params unless attachToParent is true, in which case parent must be non-null because addView is
   * called on it.
   */
  @NonNull
  public static StreaksItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.streaks_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Tries the ten required ids in order, and id always holds the one being tried, so the first
   * failed lookup leaves the labelled block with that id. For example, if best_label and
   * current_label resolve but num_trips_best does not, the exception names num_trips_best, the
   * seven later ids are never tried and no holder is built.
   */
  @NonNull
  public static StreaksItemBinding bind(@NonNull View rootView) {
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

      id = R.id.time_frame_best;
      TextView timeFrameBest = ViewBindings.findChildViewById(rootView, id);
      if (timeFrameBest == null) {
        break missingId;
      }

      id = R.id.time_frame_current;
      TextView timeFrameCurrent = ViewBindings.findChildViewById(rootView, id);
      if (timeFrameCurrent == null) {
        break missingId;
      }

      id = R.id.total_distance_time_best;
      TextView totalDistanceTimeBest = ViewBindings.findChildViewById(rootView, id);
      if (totalDistanceTimeBest == null) {
        break missingId;
      }

      id = R.id.total_distance_time_current;
      TextView totalDistanceTimeCurrent = ViewBindings.findChildViewById(rootView, id);
      if (totalDistanceTimeCurrent == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded.
      return new StreaksItemBinding((LinearLayout) rootView, bestLabel, currentLabel, numTripsBest,
          numTripsCurrent, streakImage, streakName, timeFrameBest, timeFrameCurrent,
          totalDistanceTimeBest, totalDistanceTimeCurrent);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
