/*
 * Holds typed references to the views of the fragment_edit_secondary layout. Its static factories
 * produce the binding either by inflating that layout or by attaching to a view already inflated
 * from it. Every inflate and bind overload ends in ViewDataBinding with
 * R.layout.fragment_edit_secondary, and the overloads without a component pass null for it. The
 * view fields are final and set once in the constructor, so a binding keeps pointing at the views
 * of the one hierarchy it was created for.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.talvario.drivewell.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Abstract, so callers work with this type while the subclass FragmentEditSecondaryBindingImpl
 * fills the fields; each public field holds the view with the matching id in the layout.
 */
public abstract class FragmentEditSecondaryBinding extends ViewDataBinding {
  public final AppCompatButton buttonDone;

  public final ConstraintLayout constraintLayoutSelectedVehicle;

  public final ConstraintLayout constraintLayoutTextviewSelectedVehicle;

  public final TextView content;

  public final View dividerEnd;

  public final ConstraintLayout editDriverContainer;

  public final TextInputEditText editTextConfirmMobileNumber;

  public final TextInputEditText editTextEmailAddress;

  public final TextInputEditText editTextFirstName;

  public final TextInputEditText editTextIdNumber;

  public final TextInputEditText editTextLastName;

  public final TextInputEditText editTextMobileNumber;

  public final ProgressBar progressBar;

  public final NestedScrollView scrollViewEditDriver;

  public final ScrollView scrollViewSelectedVehicle;

  public final ConstraintLayout selectVehicleContainer;

  public final TextView subHeading;

  public final ConstraintLayout termsAndConditionContainer;

  public final TextInputLayout textInputLayoutConfirmMobileNumber;

  public final TextInputLayout textInputLayoutEmailAddress;

  public final TextInputLayout textInputLayoutFirstName;

  public final TextInputLayout textInputLayoutIdNumber;

  public final TextInputLayout textInputLayoutLastName;

  public final TextInputLayout textInputLayoutMobileNumber;

  public final TextView textViewRemoveDriver;

  public final TextView textViewSelectVehicle;

  public final TextView textViewSelectedVehicleRegistration;

  /**
   * Hands the binding component, root view and count of observed local fields to ViewDataBinding,
   * then stores each view. A subclass must pass the views in exactly this parameter order. Several
   * parameters share a type, such as the six TextInputEditText and six TextInputLayout fields, so
   * a swapped argument would still compile but wire the wrong view.
   */
  public FragmentEditSecondaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton buttonDone, ConstraintLayout constraintLayoutSelectedVehicle,
      ConstraintLayout constraintLayoutTextviewSelectedVehicle, TextView content, View dividerEnd,
      ConstraintLayout editDriverContainer, TextInputEditText editTextConfirmMobileNumber,
      TextInputEditText editTextEmailAddress, TextInputEditText editTextFirstName,
      TextInputEditText editTextIdNumber, TextInputEditText editTextLastName,
      TextInputEditText editTextMobileNumber, ProgressBar progressBar,
      NestedScrollView scrollViewEditDriver, ScrollView scrollViewSelectedVehicle,
      ConstraintLayout selectVehicleContainer, TextView subHeading,
      ConstraintLayout termsAndConditionContainer,
      TextInputLayout textInputLayoutConfirmMobileNumber, TextInputLayout textInputLayoutEmailAddress,
      TextInputLayout textInputLayoutFirstName, TextInputLayout textInputLayoutIdNumber,
      TextInputLayout textInputLayoutLastName, TextInputLayout textInputLayoutMobileNumber,
      TextView textViewRemoveDriver, TextView textViewSelectVehicle,
      TextView textViewSelectedVehicleRegistration) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonDone = buttonDone;
    this.constraintLayoutSelectedVehicle = constraintLayoutSelectedVehicle;
    this.constraintLayoutTextviewSelectedVehicle = constraintLayoutTextviewSelectedVehicle;
    this.content = content;
    this.dividerEnd = dividerEnd;
    this.editDriverContainer = editDriverContainer;
    this.editTextConfirmMobileNumber = editTextConfirmMobileNumber;
    this.editTextEmailAddress = editTextEmailAddress;
    this.editTextFirstName = editTextFirstName;
    this.editTextIdNumber = editTextIdNumber;
    this.editTextLastName = editTextLastName;
    this.editTextMobileNumber = editTextMobileNumber;
    this.progressBar = progressBar;
    this.scrollViewEditDriver = scrollViewEditDriver;
    this.scrollViewSelectedVehicle = scrollViewSelectedVehicle;
    this.selectVehicleContainer = selectVehicleContainer;
    this.subHeading = subHeading;
    this.termsAndConditionContainer = termsAndConditionContainer;
    this.textInputLayoutConfirmMobileNumber = textInputLayoutConfirmMobileNumber;
    this.textInputLayoutEmailAddress = textInputLayoutEmailAddress;
    this.textInputLayoutFirstName = textInputLayoutFirstName;
    this.textInputLayoutIdNumber = textInputLayoutIdNumber;
    this.textInputLayoutLastName = textInputLayoutLastName;
    this.textInputLayoutMobileNumber = textInputLayoutMobileNumber;
    this.textViewRemoveDriver = textViewRemoveDriver;
    this.textViewSelectVehicle = textViewSelectVehicle;
    this.textViewSelectedVehicleRegistration = textViewSelectedVehicleRegistration;
  }

  /**
   * Uses no binding component and forwards to the four-argument overload with null.
   */
  @NonNull
  public static FragmentEditSecondaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static FragmentEditSecondaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_edit_secondary under root, attaching it only when attachToRoot is true,
    // and returns the binding created for that layout id; the result type is inferred from this
    // method's return type.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_edit_secondary, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent. The null here resolves to the two-argument overload that takes an
   * Object component, not to a ViewGroup overload.
   */
  @NonNull
  public static FragmentEditSecondaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static FragmentEditSecondaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the root view comes back detached and gets no layout
    // params from a container.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_edit_secondary, null, false, component);
  }

  /**
   * For a view already inflated from this layout; forwards with a null component.
   */
  public static FragmentEditSecondaryBinding bind(@NonNull View view) {
    return bind(view, null);
  }

  @Deprecated
  public static FragmentEditSecondaryBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns the binding it holds or creates for this view under the layout
    // id, and the result is cast to this type.
    return (FragmentEditSecondaryBinding)ViewDataBinding.bind(component, view, R.layout.fragment_edit_secondary);
  }
}
