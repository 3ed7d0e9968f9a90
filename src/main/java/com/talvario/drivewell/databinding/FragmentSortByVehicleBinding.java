/*
 * Binds the sort-by-vehicle layout: an apply button, a clear-filter text view and an inner
 * LinearLayout, all inside a LinearLayout root. inflate builds the tree and passes the root to
 * bind. bind finds the three children in order and throws NullPointerException naming the first
 * one absent.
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
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

public final class FragmentSortByVehicleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button applyFilter;

  @NonNull
  public final TextView clearFilter;

  @NonNull
  public final LinearLayout sortLayout;

  private FragmentSortByVehicleBinding(@NonNull LinearLayout rootView,
      @NonNull Button applyFilter, @NonNull TextView clearFilter,
      @NonNull LinearLayout sortLayout) {
    this.rootView = rootView;
    this.applyFilter = applyFilter;
    this.clearFilter = clearFilter;
    this.sortLayout = sortLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSortByVehicleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSortByVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the manual addView below, which needs parent non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_sort_by_vehicle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSortByVehicleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Order is apply_filter, clear_filter, sort_layout; if clear_filter is missing, id holds
    // R.id.clear_filter at the break.
    missingId: {
      id = R.id.apply_filter;
      Button applyFilter = (Button) ViewBindings.findChildViewById(rootView, id);
      if (applyFilter == null) {
        break missingId;
      }

      id = R.id.clear_filter;
      // clear_filter is typed as a TextView, so it is read as a text view even though it pairs
      // with the apply button.
      TextView clearFilter = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (clearFilter == null) {
        break missingId;
      }

      id = R.id.sort_layout;
      // sort_layout is searched among the root's descendants, so it is a separate LinearLayout
      // from the root itself.
      LinearLayout sortLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (sortLayout == null) {
        break missingId;
      }

      return new FragmentSortByVehicleBinding((LinearLayout) rootView, applyFilter, clearFilter,
          sortLayout);
    }
    // Turns the stored id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
