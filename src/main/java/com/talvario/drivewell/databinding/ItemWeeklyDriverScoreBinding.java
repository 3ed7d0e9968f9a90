/*
 * Binds the item_weekly_driver_score layout, a ConstraintLayout root with date, score and
 * empty-weekly-score text views. Both inflate overloads inflate without attaching, optionally add
 * the root to a parent, then call bind. bind resolves the three text views by ID and fails on the
 * first absent one.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvario.drivewell.R;

public final class ItemWeeklyDriverScoreBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView emptyWeeklyScore;

  @NonNull
  public final TextView score;

  private ItemWeeklyDriverScoreBinding(@NonNull ConstraintLayout rootView, @NonNull TextView date,
      @NonNull TextView emptyWeeklyScore, @NonNull TextView score) {
    this.rootView = rootView;
    this.date = date;
    this.emptyWeeklyScore = emptyWeeklyScore;
    this.score = score;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWeeklyDriverScoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWeeklyDriverScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as this item's root; when attachToParent is true, parent must
    // not be null.
    View root = inflater.inflate(R.layout.item_weekly_driver_score, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWeeklyDriverScoreBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order date, empty_weekly_score, score. Because id is overwritten before
    // each one, the exception names only the first missing view, even if later ones are missing
    // too.
    missingId: {
      id = R.id.date;
      TextView date = (TextView) ViewBindings.findChildViewById(rootView, R.id.date);
      if (date == null) {
        break missingId;
      }

      id = R.id.empty_weekly_score;
      TextView emptyWeeklyScore = (TextView) ViewBindings.findChildViewById(rootView, R.id.empty_weekly_score);
      if (emptyWeeklyScore == null) {
        break missingId;
      }

      id = R.id.score;
      TextView score = (TextView) ViewBindings.findChildViewById(rootView, R.id.score);
      if (score == null) {
        break missingId;
      }

      // The root cast assumes a ConstraintLayout; any other root type throws ClassCastException.
      return new ItemWeeklyDriverScoreBinding((ConstraintLayout) rootView, date, emptyWeeklyScore,
          score);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
