/*
 * Binds the drive plan holder layout: a root frame holding a points list, its progress bar and two
 * included sub-layouts that get their own binding objects. inflate creates the tree and delegates
 * to bind. bind checks the children in a fixed order and stops at the first missing one with an
 * exception naming it. Unlike the drive screen binding, it carries no blurb text or list wrapper,
 * so code moved between the two must not expect those fields.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

public final class FragmentDrivePlanHolderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EmptyPointsBinding emptyPoints;

  @NonNull
  public final CardDashboardDrivePhoneOnlyBinding phoneOnlyLayout;

  @NonNull
  public final ProgressBar pointsProgress;

  @NonNull
  public final RecyclerView pointsRv;

  @NonNull
  public final FrameLayout tawuniyaDriveContainer;

  private FragmentDrivePlanHolderBinding(@NonNull FrameLayout rootView,
      @NonNull EmptyPointsBinding emptyPoints,
      @NonNull CardDashboardDrivePhoneOnlyBinding phoneOnlyLayout,
      @NonNull ProgressBar pointsProgress, @NonNull RecyclerView pointsRv,
      @NonNull FrameLayout tawuniyaDriveContainer) {
    this.rootView = rootView;
    this.emptyPoints = emptyPoints;
    this.phoneOnlyLayout = phoneOnlyLayout;
    this.pointsProgress = pointsProgress;
    this.pointsRv = pointsRv;
    this.tawuniyaDriveContainer = tawuniyaDriveContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDrivePlanHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is neither attached nor given layout parameters from a container.
    // The caller places getRoot into a hierarchy later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDrivePlanHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_drive_plan_holder, parent, false);
    if (attachToParent) {
      // Attaching happens only after inflation with attach set to false, so the root, not the
      // parent, is what bind receives.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDrivePlanHolderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.empty_points;
      @Nullable View emptyPoints = ViewBindings.findChildViewById(rootView, R.id.empty_points);
      if (emptyPoints == null) {
        break missingId;
      }
      // The found include is wrapped in its own binding right away. Only the wrapper is stored,
      // not the raw view.
      EmptyPointsBinding binding_emptyPoints = EmptyPointsBinding.bind(emptyPoints);

      id = R.id.phoneOnlyLayout;
      @Nullable View phoneOnlyLayout = ViewBindings.findChildViewById(rootView, R.id.phoneOnlyLayout);
      if (phoneOnlyLayout == null) {
        break missingId;
      }
      CardDashboardDrivePhoneOnlyBinding binding_phoneOnlyLayout = CardDashboardDrivePhoneOnlyBinding.bind(phoneOnlyLayout);

      id = R.id.points_progress;
      @Nullable ProgressBar pointsProgress = ViewBindings.findChildViewById(rootView, R.id.points_progress);
      if (pointsProgress == null) {
        break missingId;
      }

      id = R.id.points_rv;
      @Nullable RecyclerView pointsRv = ViewBindings.findChildViewById(rootView, R.id.points_rv);
      if (pointsRv == null) {
        break missingId;
      }

      // The root doubles as the container field and is taken by cast rather than by lookup, so
      // both fields point to one FrameLayout.
      FrameLayout tawuniyaDriveContainer = (FrameLayout) rootView;

      return new FragmentDrivePlanHolderBinding((FrameLayout) rootView, binding_emptyPoints,
          binding_phoneOnlyLayout, pointsProgress, pointsRv, tawuniyaDriveContainer);
    }
    // After a break, id holds the last ID tried. For example, if both the progress bar and the
    // list are absent, the message names points_progress, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
