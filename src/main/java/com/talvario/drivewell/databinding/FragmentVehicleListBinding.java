/*
 * Declares the typed fields for the vehicle-list layout on top of ViewDataBinding. Its static
 * inflate and bind methods delegate to ViewDataBinding for R.layout.fragment_vehicle_list and cast
 * the result to this type. Overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent(). Concrete instances fill the fields through the public
 * constructor; FragmentVehicleListBindingImpl does so from its mapped view array.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talvario.drivewell.R;

/**
 * Abstract, so callers hold this type while the object they get is a subclass such as
 * FragmentVehicleListBindingImpl.
 */
public abstract class FragmentVehicleListBinding extends ViewDataBinding {
  @NonNull
  public final View dividerEnd;

  @NonNull
  public final TextView heading;

  @NonNull
  public final AppCompatButton nextButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerViewSelectVehicles;

  @NonNull
  public final ConstraintLayout selectVehicleContainer;

  @NonNull
  public final ConstraintLayout termsAndConditionContainer;

  /**
   * _localFieldCount goes to ViewDataBinding unchanged; FragmentVehicleListBindingImpl passes 0,
   * since this layout watches no observable fields.
   */
  public FragmentVehicleListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View dividerEnd, TextView heading, AppCompatButton nextButton, ProgressBar progressBar,
      RecyclerView recyclerViewSelectVehicles, ConstraintLayout selectVehicleContainer,
      ConstraintLayout termsAndConditionContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dividerEnd = dividerEnd;
    this.heading = heading;
    this.nextButton = nextButton;
    this.progressBar = progressBar;
    this.recyclerViewSelectVehicles = recyclerViewSelectVehicles;
    this.selectVehicleContainer = selectVehicleContainer;
    this.termsAndConditionContainer = termsAndConditionContainer;
  }

  @NonNull
  public static FragmentVehicleListBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation using the default component; this is the same as passing a null parent
    // and false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentVehicleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVehicleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    // The layout id, parent, attach flag and component all go to ViewDataBinding, which inflates
    // the layout and returns its binding.
    return ViewDataBinding.<FragmentVehicleListBinding>inflateInternal(inflater, R.layout.fragment_vehicle_list, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static FragmentVehicleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null parent and attachToParent false.
    return ViewDataBinding.<FragmentVehicleListBinding>inflateInternal(inflater, R.layout.fragment_vehicle_list, null, false, component);
  }

  /**
   * Binds an existing view using the default component.
   */
  public static FragmentVehicleListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVehicleListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_vehicle_list; binding a view from
    // another layout does not produce this type.
    return (FragmentVehicleListBinding)bind(component, view, R.layout.fragment_vehicle_list);
  }
}
