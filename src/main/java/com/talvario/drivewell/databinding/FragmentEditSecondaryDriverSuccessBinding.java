/*
 * Typed holder for the five views of the fragment_edit_secondary_driver_success layout, with
 * static factories that inflate that layout or bind a view already inflated from it. The inflate
 * and bind overloads without a component pass null and forward to the deprecated variants. Those
 * variants call ViewDataBinding with R.layout.fragment_edit_secondary_driver_success.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.talvario.drivewell.R;

public abstract class FragmentEditSecondaryDriverSuccessBinding extends ViewDataBinding {
  public final View divider;

  public final AppCompatButton doneButton;

  public final AppCompatImageView imageViewSuccess;

  public final TextView textViewSuccessMessage;

  public final TextView textViewSuccessTitle;

  /**
   * Stores the views after ViewDataBinding has taken the component, root and observed field count.
   * Subclasses must pass the views in this order, since the two TextView parameters could be
   * swapped without a compile error.
   */
  public FragmentEditSecondaryDriverSuccessBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View divider, AppCompatButton doneButton,
      AppCompatImageView imageViewSuccess, TextView textViewSuccessMessage,
      TextView textViewSuccessTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.doneButton = doneButton;
    this.imageViewSuccess = imageViewSuccess;
    this.textViewSuccessMessage = textViewSuccessMessage;
    this.textViewSuccessTitle = textViewSuccessTitle;
  }

  @NonNull
  public static FragmentEditSecondaryDriverSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static FragmentEditSecondaryDriverSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Attaches the inflated layout to root only when attachToRoot is true.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_edit_secondary_driver_success, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEditSecondaryDriverSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // The null matches the (LayoutInflater, Object) overload, so this inflates with no parent and
    // no component.
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static FragmentEditSecondaryDriverSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_edit_secondary_driver_success, null, false, component);
  }

  public static FragmentEditSecondaryDriverSuccessBinding bind(@NonNull View view) {
    return bind(view, null);
  }

  @Deprecated
  public static FragmentEditSecondaryDriverSuccessBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Returns the binding ViewDataBinding holds or creates for this view under the success layout
    // id, cast to this type.
    return (FragmentEditSecondaryDriverSuccessBinding)ViewDataBinding.bind(component, view, R.layout.fragment_edit_secondary_driver_success);
  }
}
