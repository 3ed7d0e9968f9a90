package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.widgets.GraphListView;

public final class TrendsLayoutBinding {
  private final FrameLayout rootView;

  public final LinearLayout blankGraph;

  public final TextView cardTitle;

  public final GraphListView overallTrend;

  /**
   * Typed as plain View, so any widget class under the transparent_overlay ID satisfies the
   * binding.
   */
  public final View transparentOverlay;

  private TrendsLayoutBinding(FrameLayout rootView, LinearLayout blankGraph,
      TextView cardTitle, GraphListView overallTrend,
      View transparentOverlay) {
    this.rootView = rootView;
    this.blankGraph = blankGraph;
    this.cardTitle = cardTitle;
    this.overallTrend = overallTrend;
    this.transparentOverlay = transparentOverlay;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static TrendsLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TrendsLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.trends_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TrendsLayoutBinding bind(View rootView) {
    // On the first missing view, leaves the block with that view's ID to report it.
    int id;
    missingId: {
      id = R.id.blank_graph;
      LinearLayout blankGraph = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (blankGraph == null) {
        break missingId;
      }

      id = R.id.card_title;
      TextView cardTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = R.id.overall_trend;
      GraphListView overallTrend = (GraphListView) ViewBindings.findChildViewById(rootView, id);
      if (overallTrend == null) {
        break missingId;
      }

      id = R.id.transparent_overlay;
      // Unlike the other lookups this one has no cast, so it can fail only through a null result
      // and never through ClassCastException.
      View transparentOverlay = ViewBindings.findChildViewById(rootView, id);
      if (transparentOverlay == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after every lookup succeeds, so a root of another
      // class throws ClassCastException here.
      return new TrendsLayoutBinding((FrameLayout) rootView, blankGraph, cardTitle, overallTrend,
          transparentOverlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
