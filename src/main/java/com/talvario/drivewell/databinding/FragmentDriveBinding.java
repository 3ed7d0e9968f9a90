/*
 * Binds the drive screen layout, exposing a points list with its progress bar, blurb text and list
 * wrapper, plus two included sub-layouts wrapped in their own binding types. inflate builds the
 * tree and passes its root to bind. bind resolves the children in declaration order, wraps each
 * included layout in its binding as soon as it is found, and throws on the first missing ID. The
 * root frame is exposed twice, through getRoot and through a named container field.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

public final class FragmentDriveBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds a nested binding rather than a raw view, so the included layout's children are reached
   * through that binding's own fields.
   */
  @NonNull
  public final EmptyPointsBinding emptyPoints;

  @NonNull
  public final CardDashboardDrivePhoneOnlyBinding phoneOnlyLayout;

  @NonNull
  public final TextView pointsBlurb;

  @NonNull
  public final ProgressBar pointsProgress;

  @NonNull
  public final RecyclerView pointsRv;

  @NonNull
  public final LinearLayoutCompat pointsRvLayout;

  @NonNull
  public final FrameLayout tawuniyaDriveContainer;

  private FragmentDriveBinding(@NonNull FrameLayout rootView, @NonNull EmptyPointsBinding emptyPoints,
      @NonNull CardDashboardDrivePhoneOnlyBinding phoneOnlyLayout,
      @NonNull TextView pointsBlurb, @NonNull ProgressBar pointsProgress,
      @NonNull RecyclerView pointsRv, @NonNull LinearLayoutCompat pointsRvLayout,
      @NonNull FrameLayout tawuniyaDriveContainer) {
    this.rootView = rootView;
    this.emptyPoints = emptyPoints;
    this.phoneOnlyLayout = phoneOnlyLayout;
    this.pointsBlurb = pointsBlurb;
    this.pointsProgress = pointsProgress;
    this.pointsRv = pointsRv;
    this.pointsRvLayout = pointsRvLayout;
    this.tawuniyaDriveContainer = tawuniyaDriveContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDriveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDriveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_drive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDriveBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.empty_points;
      // An included layout is first found as a plain View, because only its root is looked up
      // here. The nested bind then resolves the children inside it.
      @Nullable View emptyPoints = ViewBindings.findChildViewById(rootView, R.id.empty_points);
      if (emptyPoints == null) {
        break missingId;
      }
      // The nested binding is built before the next lookup. An exception thrown inside it
      // propagates from here, before the remaining outer views are checked.
      EmptyPointsBinding binding_emptyPoints = EmptyPointsBinding.bind(emptyPoints);

      id = R.id.phoneOnlyLayout;
      @Nullable View phoneOnlyLayout = ViewBindings.findChildViewById(rootView, R.id.phoneOnlyLayout);
      if (phoneOnlyLayout == null) {
        break missingId;
      }
      CardDashboardDrivePhoneOnlyBinding binding_phoneOnlyLayout = CardDashboardDrivePhoneOnlyBinding.bind(phoneOnlyLayout);

      id = R.id.points_blurb;
      @Nullable TextView pointsBlurb = ViewBindings.findChildViewById(rootView, R.id.points_blurb);
      if (pointsBlurb == null) {
        break missingId;
      }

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

      id = R.id.points_rv_layout;
      @Nullable LinearLayoutCompat pointsRvLayout = ViewBindings.findChildViewById(rootView, R.id.points_rv_layout);
      if (pointsRvLayout == null) {
        break missingId;
      }

      // No lookup is made for the container. The root frame itself is cast and reused, so the
      // container field and getRoot return the same object, and a root that is not a FrameLayout
      // fails here with a ClassCastException.
      FrameLayout tawuniyaDriveContainer = (FrameLayout) rootView;

      return new FragmentDriveBinding((FrameLayout) rootView, binding_emptyPoints,
          binding_phoneOnlyLayout, pointsBlurb, pointsProgress, pointsRv, pointsRvLayout,
          tawuniyaDriveContainer);
    }
    // Reached only through a break, when id names the first absent view. For example, a missing
    // list gives a message ending in id/points_rv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
