/*
 * Binds the fleet rewards layout: a LinearLayout root with a next button, a progress bar and a
 * RecyclerView. Inflation goes through bind, which resolves the three children by id and either
 * builds the instance or throws naming the first id it could not find.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.talvario.drivewell.R;

public final class FragmentFleetRewardsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button next;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView rewardsRV;

  /**
   * Private; bind passes it only non-null views.
   */
  private FragmentFleetRewardsBinding(@NonNull LinearLayout rootView, @NonNull Button next,
      @NonNull ProgressBar progress, @NonNull RecyclerView rewardsRV) {
    this.rootView = rootView;
    this.next = next;
    this.progress = progress;
    this.rewardsRV = rewardsRV;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static FragmentFleetRewardsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFleetRewardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the root itself reaches bind; attaching is a separate step and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_fleet_rewards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFleetRewardsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run next, progress, rewardsRV; when several are missing, the error names the first
    // in that order.
    missingId: {
      id = R.id.next;
      Button next = (Button) ViewBindings.findChildViewById(rootView, R.id.next);
      if (next == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.progress);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rewardsRV;
      // The cast requires this view to be a RecyclerView or one of its subclasses.
      RecyclerView rewardsRV = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.rewardsRV);
      if (rewardsRV == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; a root other than a LinearLayout throws
      // ClassCastException here.
      return new FragmentFleetRewardsBinding((LinearLayout) rootView, next, progress, rewardsRV);
    }
    // id is the one assigned just before the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
