/*
 * Declares the abstract data binding type for the secondary_driver_select_vehicle_item layout,
 * exposing a CheckBox, an end divider and two TextViews as public final fields. Unlike
 * SecondaryDriverItemBinding, no field holds the root; the concrete subclass keeps that. Each
 * inflate and bind overload reaches ViewDataBinding with this layout id. The library returns the
 * concrete binding, whose constructor supplies the four views in parameter order.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.ViewDataBinding;

import com.talvario.drivewell.R;

/**
 * The four fields are fixed at construction and are the only views this type exposes.
 */
public abstract class SecondaryDriverSelectVehicleItemBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkboxSelectedVehicle;

  @NonNull
  public final View dividerEnd;

  @NonNull
  public final TextView textViewVehicleMake;

  @NonNull
  public final TextView textViewVehicleRegistrationId;

  /**
   * _localFieldCount goes to ViewDataBinding unchanged;
   * SecondaryDriverSelectVehicleItemBindingImpl passes 0.
   */
  public SecondaryDriverSelectVehicleItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox checkboxSelectedVehicle, View dividerEnd,
      TextView textViewVehicleMake, TextView textViewVehicleRegistrationId) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkboxSelectedVehicle = checkboxSelectedVehicle;
    this.dividerEnd = dividerEnd;
    this.textViewVehicleMake = textViewVehicleMake;
    this.textViewVehicleRegistrationId = textViewVehicleRegistrationId;
  }

  @NonNull
  public static SecondaryDriverSelectVehicleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Touching the mapper makes sure the data binding mapper is initialised.
    DataBindingUtil.getDefaultComponent();
    // Forwards with a null component to the overload that calls the library.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static SecondaryDriverSelectVehicleItemBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Calls the two-argument inflate(inflater, component) overload with component null, so the
    // view is inflated with no parent and left unattached.
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static SecondaryDriverSelectVehicleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The library receives root and attachToRoot directly and performs any attach itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.secondary_driver_select_vehicle_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SecondaryDriverSelectVehicleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.secondary_driver_select_vehicle_item, null, false, component);
  }

  public static SecondaryDriverSelectVehicleItemBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static SecondaryDriverSelectVehicleItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the library building a binding for this layout's id from the given view.
    return (SecondaryDriverSelectVehicleItemBinding) ViewDataBinding.bind(component, view, R.layout.secondary_driver_select_vehicle_item);
  }
}
