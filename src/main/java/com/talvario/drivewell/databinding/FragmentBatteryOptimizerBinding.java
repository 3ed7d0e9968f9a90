/*
 * Binds the fragment_battery_optimizer layout, a RelativeLayout root with a continue button, a
 * description and a title, to typed fields. The inflate overloads build the layout and delegate to
 * bind. bind finds the three views beneath the root in order and builds the instance only if all
 * of them exist; otherwise it throws a NullPointerException naming the first absent id.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvario.drivewell.R;

public final class FragmentBatteryOptimizerBinding {
  /**
   * Returned unchanged by getRoot; bind casts the incoming view to RelativeLayout only after all
   * lookups pass.
   */
  private final RelativeLayout rootView;

  public final Button batteryOptimizerContinue;

  public final TextView batteryOptimizerDescription;

  public final TextView batteryOptimizerTitle;

  private FragmentBatteryOptimizerBinding(RelativeLayout rootView,
      Button batteryOptimizerContinue, TextView batteryOptimizerDescription,
      TextView batteryOptimizerTitle) {
    this.rootView = rootView;
    this.batteryOptimizerContinue = batteryOptimizerContinue;
    this.batteryOptimizerDescription = batteryOptimizerDescription;
    this.batteryOptimizerTitle = batteryOptimizerTitle;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FragmentBatteryOptimizerBinding inflate(LayoutInflater inflater) {
    // Same as inflating with a null parent and no attach, so the root gets no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  public static FragmentBatteryOptimizerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_battery_optimizer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentBatteryOptimizerBinding bind(View rootView) {
    // id holds the view being looked up, for the error message if it is missing.
    int id;
    // If battery_optimizer_continue and battery_optimizer_description are found but
    // battery_optimizer_title is not, id ends as R.id.battery_optimizer_title and the message
    // names it.
    missingId: {
      id = R.id.battery_optimizer_continue;
      Button batteryOptimizerContinue = ViewBindings.findChildViewById(rootView, R.id.battery_optimizer_continue);
      if (batteryOptimizerContinue == null) {
        break missingId;
      }

      id = R.id.battery_optimizer_description;
      TextView batteryOptimizerDescription = ViewBindings.findChildViewById(rootView, R.id.battery_optimizer_description);
      if (batteryOptimizerDescription == null) {
        break missingId;
      }

      id = R.id.battery_optimizer_title;
      TextView batteryOptimizerTitle = ViewBindings.findChildViewById(rootView, R.id.battery_optimizer_title);
      if (batteryOptimizerTitle == null) {
        break missingId;
      }

      return new FragmentBatteryOptimizerBinding((RelativeLayout) rootView, batteryOptimizerContinue,
          batteryOptimizerDescription, batteryOptimizerTitle);
    }
    // The lookup order decides which id is reported when several views are absent: only the first
    // one is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
