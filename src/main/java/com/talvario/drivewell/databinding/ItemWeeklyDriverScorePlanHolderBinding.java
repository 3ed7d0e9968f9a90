/*
 * Binds item_weekly_driver_score_plan_holder, whose ConstraintLayout root holds a date text view,
 * a RecyclerView of drivers and an included empty-state layout. bind resolves the date and the
 * list directly, then finds the included layout's root by ID and wraps it with
 * EmptyDriverScoreBinding.bind. The nested binding is therefore built from the same view tree.
 * Both inflate overloads end in bind.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.talvario.drivewell.R;

public final class ItemWeeklyDriverScorePlanHolderBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final RecyclerView drivers;

  /**
   * Nested binding for the included empty-state layout rather than a single view; its own fields
   * give access to the views inside it.
   */
  @NonNull
  public final EmptyDriverScoreBinding emptyLayout;

  private ItemWeeklyDriverScorePlanHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView date, @NonNull RecyclerView drivers,
      @NonNull EmptyDriverScoreBinding emptyLayout) {
    this.rootView = rootView;
    this.date = date;
    this.drivers = drivers;
    this.emptyLayout = emptyLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWeeklyDriverScorePlanHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWeeklyDriverScorePlanHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The item is inflated unattached so inflate returns its root; addView attaches it afterwards
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_weekly_driver_score_plan_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWeeklyDriverScorePlanHolderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.date;
      TextView date = (TextView) ViewBindings.findChildViewById(rootView, R.id.date);
      if (date == null) {
        break missingId;
      }

      id = R.id.drivers;
      RecyclerView drivers = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.drivers);
      if (drivers == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      // Looked up as a plain View with no cast, since only its presence is checked here before it
      // is handed to the nested binding.
      View emptyLayout = ViewBindings.findChildViewById(rootView, R.id.empty_layout);
      if (emptyLayout == null) {
        break missingId;
      }
      // The included layout's children are checked by EmptyDriverScoreBinding.bind, not by this
      // method.
      EmptyDriverScoreBinding emptyLayoutBinding = EmptyDriverScoreBinding.bind(emptyLayout);

      return new ItemWeeklyDriverScorePlanHolderBinding((ConstraintLayout) rootView, date, drivers,
          emptyLayoutBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
