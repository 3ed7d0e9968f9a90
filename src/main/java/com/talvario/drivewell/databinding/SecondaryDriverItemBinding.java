/*
 * Declares the abstract data binding type for the secondary_driver_item layout, exposing the root
 * ConstraintLayout, a divider View and two TextViews as public final fields. Its static inflate
 * and bind overloads all delegate to ViewDataBinding with this layout id. The library then returns
 * the concrete binding for that layout, which fills these fields through the constructor. The
 * shorter overloads pass a null component to the deprecated ones.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.ViewDataBinding;

import com.talvario.drivewell.R;

/**
 * Fields are assigned once in the constructor; subclasses supply the views in the order the
 * parameters are declared.
 */
public abstract class SecondaryDriverItemBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final ConstraintLayout nameVehicleItem;

  @NonNull
  public final TextView textViewDriver;

  @NonNull
  public final TextView textViewVehicle;

  /**
   * _localFieldCount is passed straight to ViewDataBinding; SecondaryDriverItemBindingImpl passes
   * 0.
   */
  public SecondaryDriverItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, ConstraintLayout nameVehicleItem, TextView textViewDriver,
      TextView textViewVehicle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.nameVehicleItem = nameVehicleItem;
    this.textViewDriver = textViewDriver;
    this.textViewVehicle = textViewVehicle;
  }

  @NonNull
  public static SecondaryDriverItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Touching the mapper makes sure the data binding mapper is initialised.
    DataBindingUtil.getDefaultComponent();
    // Forwards to the four-argument overload with no component.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static SecondaryDriverItemBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Resolves to the two-argument inflate(inflater, component) overload with component null,
    // which inflates with no parent and no attach.
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static SecondaryDriverItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Root and attachToRoot are handed to the library, which does the attaching itself, unlike the
    // view-binding classes that call addView by hand.
    return ViewDataBinding.inflateInternal(inflater, R.layout.secondary_driver_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SecondaryDriverItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.secondary_driver_item, null, false, component);
  }

  public static SecondaryDriverItemBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static SecondaryDriverItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the library returns a binding for this layout's id.
    return (SecondaryDriverItemBinding) ViewDataBinding.bind(component, view, R.layout.secondary_driver_item);
  }
}
