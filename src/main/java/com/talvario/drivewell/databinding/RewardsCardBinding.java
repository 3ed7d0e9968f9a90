/*
 * Binds the rewards_card layout, whose root is a ClickableLinearLayout, to a title, a body text
 * and a HorizontalBarChart from the MPAndroidChart library. bind looks up the three children in
 * the order body, card title, chart, and builds the object only when all three are present.
 * Otherwise it throws with the first missing id.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.widgets.ClickableLinearLayout;
import com.github.mikephil.charting.charts.HorizontalBarChart;

public final class RewardsCardBinding {
  /**
   * Typed as ClickableLinearLayout, matching the cast in bind, so getRoot hands it back with that
   * type.
   */
  private final ClickableLinearLayout rootView;

  public final TextView body;

  public final TextView cardTitle;

  public final HorizontalBarChart chart;

  private RewardsCardBinding(ClickableLinearLayout rootView, TextView body,
      TextView cardTitle, HorizontalBarChart chart) {
    this.rootView = rootView;
    this.body = body;
    this.cardTitle = cardTitle;
    this.chart = chart;
  }

  public ClickableLinearLayout getRoot() {
    return rootView;
  }

  public static RewardsCardBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RewardsCardBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rewards_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RewardsCardBinding bind(View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.body;
      TextView body = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.card_title;
      TextView cardTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = R.id.chart;
      // The view with this id must be a HorizontalBarChart or a subclass of it, or this cast
      // throws.
      HorizontalBarChart chart = (HorizontalBarChart) ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      // Reached only with all three children found; the cast fails if the root is not a
      // ClickableLinearLayout.
      return new RewardsCardBinding((ClickableLinearLayout) rootView, body, cardTitle, chart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
