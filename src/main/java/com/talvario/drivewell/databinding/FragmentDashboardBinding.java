/*
 * Binds the fragment_dashboard layout, whose NestedScrollView root holds a nested score section, a
 * container and a toggle switch. bind finds the view with id dashScoreLayout and hands it to
 * FragmentDashboardScoreBinding.bind, so the score section is exposed as its own binding object.
 * It then looks up the container and the switch. Any absent view ends in a NullPointerException
 * naming its id.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.core.widget.NestedScrollView;

import com.talvario.drivewell.R;

public final class FragmentDashboardBinding {
  private final NestedScrollView rootView;

  /**
   * Holds the nested binding rather than a raw view, so score widgets are reached as
   * dashScoreLayout.speedoLabel and so on.
   */
  public final FragmentDashboardScoreBinding dashScoreLayout;

  public final LinearLayout dashboardContainer;

  public final Switch youFleetToggle;

  private FragmentDashboardBinding(NestedScrollView rootView,
      FragmentDashboardScoreBinding dashScoreLayout, LinearLayout dashboardContainer,
      Switch youFleetToggle) {
    this.rootView = rootView;
    this.dashScoreLayout = dashScoreLayout;
    this.dashboardContainer = dashboardContainer;
    this.youFleetToggle = youFleetToggle;
  }

  public NestedScrollView getRoot() {
    return rootView;
  }

  public static FragmentDashboardBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentDashboardBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentDashboardBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.dashScoreLayout;
      View dashScoreLayout = ViewBindings.findChildViewById(rootView, R.id.dashScoreLayout);
      if (dashScoreLayout == null) {
        break missingId;
      }
      // This runs before the container and switch are checked, so a view missing inside the score
      // section is reported by the nested bind first, even when a later id here is also absent.
      FragmentDashboardScoreBinding binding_dashScoreLayout = FragmentDashboardScoreBinding.bind(dashScoreLayout);

      id = R.id.dashboard_container;
      LinearLayout dashboardContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.dashboard_container);
      if (dashboardContainer == null) {
        break missingId;
      }

      id = R.id.you_fleet_toggle;
      Switch youFleetToggle = (Switch) ViewBindings.findChildViewById(rootView, R.id.you_fleet_toggle);
      if (youFleetToggle == null) {
        break missingId;
      }

      return new FragmentDashboardBinding((NestedScrollView) rootView, binding_dashScoreLayout,
          dashboardContainer, youFleetToggle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
