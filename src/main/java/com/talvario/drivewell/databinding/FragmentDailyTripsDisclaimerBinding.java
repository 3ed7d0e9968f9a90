/*
 * Binds the fragment_daily_trips_disclaimer layout to two typed TextView fields under a
 * LinearLayout root. inflate builds the tree and passes it to bind. bind finds dailyTitle and then
 * messageView below the root and returns the binding only when both exist; otherwise it throws a
 * NullPointerException naming the missing id.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvario.drivewell.R;

public final class FragmentDailyTripsDisclaimerBinding {
  private final LinearLayout rootView;

  public final TextView dailyTitle;

  public final TextView messageView;

  private FragmentDailyTripsDisclaimerBinding(LinearLayout rootView, TextView dailyTitle,
      TextView messageView) {
    this.rootView = rootView;
    this.dailyTitle = dailyTitle;
    this.messageView = messageView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentDailyTripsDisclaimerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentDailyTripsDisclaimerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout parameters from parent
    // without adding the view; the one-argument inflate passes null, so the root gets no
    // parent-derived parameters.
    View root = inflater.inflate(R.layout.fragment_daily_trips_disclaimer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentDailyTripsDisclaimerBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.dailyTitle;
      TextView dailyTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.dailyTitle);
      if (dailyTitle == null) {
        break missingId;
      }

      id = R.id.messageView;
      TextView messageView = (TextView) ViewBindings.findChildViewById(rootView, R.id.messageView);
      if (messageView == null) {
        break missingId;
      }

      // Casting rootView here throws ClassCastException if the layout root is not a LinearLayout.
      return new FragmentDailyTripsDisclaimerBinding((LinearLayout) rootView, dailyTitle,
          messageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
