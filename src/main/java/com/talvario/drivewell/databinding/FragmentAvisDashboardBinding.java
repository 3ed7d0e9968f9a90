/*
 * Wraps the dashboard layout: a scrolling root that holds a container, a toggle switch and two
 * included sections, a score block and a panic card, each bound through its own binding class.
 * inflate builds the view unattached and passes it to bind. bind checks the four required children
 * in order, binds each included section as soon as it is found, and throws naming the first absent
 * id.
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

public final class FragmentAvisDashboardBinding {
  private final NestedScrollView rootView;

  public final LinearLayout dashboardContainer;

  /**
   * This is a nested binding, so its views are reached through this field rather than directly
   * from this class.
   */
  public final FragmentAvisDashboardScoreBinding fragmentAvisDashboardScore;

  public final PanicCardBinding panicCard;

  public final Switch youFleetToggle;

  private FragmentAvisDashboardBinding(NestedScrollView rootView,
      LinearLayout dashboardContainer,
      FragmentAvisDashboardScoreBinding fragmentAvisDashboardScore,
      PanicCardBinding panicCard, Switch youFleetToggle) {
    this.rootView = rootView;
    this.dashboardContainer = dashboardContainer;
    this.fragmentAvisDashboardScore = fragmentAvisDashboardScore;
    this.panicCard = panicCard;
    this.youFleetToggle = youFleetToggle;
  }

  public NestedScrollView getRoot() {
    return rootView;
  }

  public static FragmentAvisDashboardBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentAvisDashboardBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_avis_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentAvisDashboardBinding bind(View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Order matters for errors: if the score section is missing, the panic card and switch are
    // never checked, and the message names fragment_avis_dashboard_score.
    missingId: {
      LinearLayout dashboardContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.dashboard_container);
      if (dashboardContainer == null) {
        id = R.id.dashboard_container;
        break missingId;
      }

      View fragmentAvisDashboardScore = ViewBindings.findChildViewById(rootView, R.id.fragment_avis_dashboard_score);
      if (fragmentAvisDashboardScore == null) {
        id = R.id.fragment_avis_dashboard_score;
        break missingId;
      }
      // The included view is handed to its own binding's bind, so any exception from that section
      // surfaces before the panic card lookup.
      FragmentAvisDashboardScoreBinding fragmentAvisDashboardScoreBinding = FragmentAvisDashboardScoreBinding.bind(fragmentAvisDashboardScore);

      View panicCard = ViewBindings.findChildViewById(rootView, R.id.panic_card);
      if (panicCard == null) {
        id = R.id.panic_card;
        break missingId;
      }
      PanicCardBinding panicCardBinding = PanicCardBinding.bind(panicCard);

      Switch youFleetToggle = (Switch) ViewBindings.findChildViewById(rootView, R.id.you_fleet_toggle);
      if (youFleetToggle == null) {
        id = R.id.you_fleet_toggle;
        break missingId;
      }

      // Only the root cast can fail here; a root that is not a NestedScrollView throws
      // ClassCastException after all lookups have succeeded.
      return new FragmentAvisDashboardBinding((NestedScrollView) rootView, dashboardContainer,
          fragmentAvisDashboardScoreBinding, panicCardBinding, youFleetToggle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
