/*
 * Binds the sort-vehicles layout under a ConstraintLayout root: an apply button, a RecyclerView
 * and a LinearLayout holding title and message text views. inflate creates the view tree and hands
 * its root to bind. bind looks up the five views in a fixed order and calls the private
 * constructor only when all are present. Callers reach the list and the empty-state views directly
 * through the public fields.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

public final class FragmentSortVehiclesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button applyFilter;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final TextView emptySortMessage;

  @NonNull
  public final TextView emptySortTitle;

  @NonNull
  public final RecyclerView sortRV;

  private FragmentSortVehiclesBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button applyFilter, @NonNull LinearLayout emptyLayout,
      @NonNull TextView emptySortMessage, @NonNull TextView emptySortTitle,
      @NonNull RecyclerView sortRV) {
    this.rootView = rootView;
    this.applyFilter = applyFilter;
    this.emptyLayout = emptyLayout;
    this.emptySortMessage = emptySortMessage;
    this.emptySortTitle = emptySortTitle;
    this.sortRV = sortRV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSortVehiclesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSortVehiclesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout's own root; if attachToParent is true, parent must be
    // non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_sort_vehicles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSortVehiclesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups go apply_filter, empty_layout, empty_sort_message, empty_sort_title, sortRV; if both
    // empty_sort_title and sortRV are absent, only empty_sort_title is reported, because the block
    // exits at the first failure.
    missingId: {
      id = R.id.apply_filter;
      Button applyFilter = (Button) ViewBindings.findChildViewById(rootView, id);
      if (applyFilter == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      // findChildViewById searches every descendant, so the two text views are found whether or
      // not they sit inside this LinearLayout.
      LinearLayout emptyLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.empty_sort_message;
      TextView emptySortMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptySortMessage == null) {
        break missingId;
      }

      id = R.id.empty_sort_title;
      TextView emptySortTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptySortTitle == null) {
        break missingId;
      }

      id = R.id.sortRV;
      // The cast throws ClassCastException if the view with id sortRV is not a RecyclerView.
      RecyclerView sortRV = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (sortRV == null) {
        break missingId;
      }

      // Reached only when all five views exist; the root must be a ConstraintLayout.
      return new FragmentSortVehiclesBinding((ConstraintLayout) rootView, applyFilter, emptyLayout,
          emptySortMessage, emptySortTitle, sortRV);
    }
    // The exception message carries the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
