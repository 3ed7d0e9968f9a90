/*
 * Holds typed references to the six views of the fragment_add_secondary_driver_success layout,
 * with no data variables. It offers the same static inflate and bind factories as the form
 * binding, pointed at this layout id. The subclass below fills the fields from its found-views
 * array, and callers then use the fields directly.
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
import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talvario.drivewell.R;

public abstract class FragmentAddSecondaryDriverSuccessBinding extends ViewDataBinding {
  /**
   * All six fields are final and set once in the constructor; nothing in this class writes to the
   * views.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatButton doneButton;

  @NonNull
  public final AppCompatImageView imageViewSuccess;

  @NonNull
  public final TextView textViewShare;

  @NonNull
  public final TextView textViewSuccessMessage;

  @NonNull
  public final TextView textViewSuccessTitle;

  /**
   * The subclass passes 0 for _localFieldCount, since it has nothing observable to track.
   */
  public FragmentAddSecondaryDriverSuccessBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View divider, AppCompatButton doneButton,
      AppCompatImageView imageViewSuccess, TextView textViewShare, TextView textViewSuccessMessage,
      TextView textViewSuccessTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.doneButton = doneButton;
    this.imageViewSuccess = imageViewSuccess;
    this.textViewShare = textViewShare;
    this.textViewSuccessMessage = textViewSuccessMessage;
    this.textViewSuccessTitle = textViewSuccessTitle;
  }

  /**
   * Resolves to inflate(LayoutInflater, Object) with a null component, so the layout is inflated
   * with no parent and is not attached.
   */
  @NonNull
  public static FragmentAddSecondaryDriverSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Reading the mapper makes sure DataBindingUtil is initialized.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  /**
   * With attachToRoot true the inflated layout is added to root; with false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static FragmentAddSecondaryDriverSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Reading the mapper makes sure DataBindingUtil is initialized.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  /**
   * The inflate overloads end here: ViewDataBinding.inflateInternal inflates this layout id and
   * returns the binding.
   */
  @NonNull
  @Deprecated
  public static FragmentAddSecondaryDriverSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAddSecondaryDriverSuccessBinding>inflateInternal(inflater, R.layout.fragment_add_secondary_driver_success, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentAddSecondaryDriverSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAddSecondaryDriverSuccessBinding>inflateInternal(inflater, R.layout.fragment_add_secondary_driver_success, null, false, component);
  }

  /**
   * For a view already inflated from this layout; the call continues to the two-argument overload
   * with a null component.
   */
  public static FragmentAddSecondaryDriverSuccessBinding bind(@NonNull View view) {
    // Reading the mapper makes sure DataBindingUtil is initialized.
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  /**
   * The cast relies on the view being the root of fragment_add_secondary_driver_success.
   */
  @Deprecated
  public static FragmentAddSecondaryDriverSuccessBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentAddSecondaryDriverSuccessBinding)bind(component, view, R.layout.fragment_add_secondary_driver_success);
  }
}
