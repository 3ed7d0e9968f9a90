package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvario.drivewell.R;
import com.github.mikephil.charting.charts.LineChart;
import com.robinhood.ticker.TickerView;

public final class TrendsItemBinding {
  private final LinearLayout rootView;

  public final TextView date;

  public final TextView graphTitle;

  public final LineChart linechart;

  public final TickerView score;

  private TrendsItemBinding(LinearLayout rootView, TextView date,
      TextView graphTitle, LineChart linechart, TickerView score) {
    this.rootView = rootView;
    this.date = date;
    this.graphTitle = graphTitle;
    this.linechart = linechart;
    this.score = score;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static TrendsItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TrendsItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater uses the parent only for layout parameters; the
    // optional addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.trends_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TrendsItemBinding bind(View rootView) {
    // On the first missing view, leaves the block with that view's ID to report it.
    int id;
    missingId: {
      id = R.id.date;
      TextView date = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.graph_title;
      TextView graphTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (graphTitle == null) {
        break missingId;
      }

      id = R.id.linechart;
      // If some other view class sits under the linechart ID, this cast throws ClassCastException
      // instead of the missing-view exception below.
      LineChart linechart = (LineChart) ViewBindings.findChildViewById(rootView, id);
      if (linechart == null) {
        break missingId;
      }

      id = R.id.score;
      TickerView score = (TickerView) ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a LinearLayout passes all four lookups and
      // then fails here with ClassCastException.
      return new TrendsItemBinding((LinearLayout) rootView, date, graphTitle, linechart, score);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
