/*
 * Wraps the reg_subtitle layout: a RelativeLayout root with a single required TextView. inflate
 * creates the tree, and bind pairs the root with that text view, throwing with its resource name
 * if it is absent.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvario.drivewell.R;

public final class RegSubtitleBinding {
  private final RelativeLayout rootView;

  public final TextView tvRegSubtitle;

  private RegSubtitleBinding(RelativeLayout rootView, TextView tvRegSubtitle) {
    this.rootView = rootView;
    this.tvRegSubtitle = tvRegSubtitle;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static RegSubtitleBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RegSubtitleBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The third argument stays false so that attaching happens only through the explicit addView
    // below, and only when asked.
    View root = inflater.inflate(R.layout.reg_subtitle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RegSubtitleBinding bind(View rootView) {
    // Breaks out with the id of the required view if it is missing.
    int id;
    missingId: {
      id = R.id.tvRegSubtitle;
      TextView tvRegSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRegSubtitle == null) {
        break missingId;
      }

      // Reached only when the lookup succeeded; rootView is cast without a check, so a root of
      // another type throws ClassCastException.
      return new RegSubtitleBinding((RelativeLayout) rootView, tvRegSubtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
