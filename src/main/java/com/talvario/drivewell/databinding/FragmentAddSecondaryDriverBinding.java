/*
 * Holds typed references to the views of the fragment_add_secondary_driver layout, plus one data
 * variable, a NewAdditionalDriver. Its static factories build a binding in one of two ways: by
 * inflating that layout, or by wrapping a view already inflated from it. The concrete subclass
 * below fills every view field from a single array of found views, implements the variable setter,
 * and pushes the driver's fields into the text inputs. Callers create an instance through inflate
 * or bind and then call setNewAdditionalDriver; getNewAdditionalDriver only reads back what that
 * setter stored.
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
import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talvario.drivewell.R;
import com.talvario.drivewell.secondary_driver.data.model.NewAdditionalDriver;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class FragmentAddSecondaryDriverBinding extends ViewDataBinding {
  /**
   * Each view field is final and assigned once in the constructor, so it keeps pointing at the
   * same inflated view for the binding's whole life.
   */
  @NonNull
  public final ConstraintLayout constraintLayoutSelectedVehicle;

  @NonNull
  public final ConstraintLayout constraintLayoutTextviewSelectedVehicle;

  @NonNull
  public final TextView content;

  @NonNull
  public final View dividerEnd;

  @NonNull
  public final View dividerTerms;

  /**
   * The subclass locates this field by id only; unlike the other mobile number field, no model
   * property is bound to it.
   */
  @NonNull
  public final TextInputEditText editTextConfirmMobileNumber;

  /**
   * This field and four edit texts below (first name, ID number, last name, mobile number) are the
   * five views the subclass binds both ways. Model values are written into them, and typed text is
   * written back to emailAddress, firstName, legalRef, lastName and telephoneNo.
   */
  @NonNull
  public final TextInputEditText editTextEmailAddress;

  @NonNull
  public final TextInputEditText editTextFirstName;

  @NonNull
  public final TextInputEditText editTextIdNumber;

  @NonNull
  public final TextInputEditText editTextLastName;

  @NonNull
  public final TextInputEditText editTextMobileNumber;

  /**
   * This button, the progress bar and the vehicle and terms views are only exposed here. No
   * binding expression in this class or its subclass touches them, so clicks, visibility and
   * checkbox state are left to the code that holds the binding.
   */
  @NonNull
  public final AppCompatButton nextButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ScrollView scrollViewSelectedVehicle;

  @NonNull
  public final ConstraintLayout selectVehicleContainer;

  @NonNull
  public final TextView subHeading;

  @NonNull
  public final MaterialCheckBox termsAndConditionCheckbox;

  @NonNull
  public final ConstraintLayout termsAndConditionContainer;

  @NonNull
  public final TextView termsAndConditionHeading;

  @NonNull
  public final TextView termsAndConditionSubHeading;

  @NonNull
  public final TextInputLayout textInputLayoutConfirmMobileNumber;

  @NonNull
  public final TextInputLayout textInputLayoutEmailAddress;

  @NonNull
  public final TextInputLayout textInputLayoutFirstName;

  @NonNull
  public final TextInputLayout textInputLayoutIdNumber;

  @NonNull
  public final TextInputLayout textInputLayoutLastName;

  @NonNull
  public final TextInputLayout textInputLayoutMobileNumber;

  @NonNull
  public final TextView textViewSelectVehicle;

  @NonNull
  public final TextView textViewSelectedVehicleRegistration;

  /**
   * Holds the last value passed to setNewAdditionalDriver; it is null until then, or after null is
   * set. The subclass reads it both when binding and when typed text is written back.
   */
  protected NewAdditionalDriver mNewAdditionalDriver;

  /**
   * The views arrive in a fixed order, and the subclass supplies them by casting entries of its
   * found-views array in that same order, so reordering these parameters means reordering those
   * casts too. _localFieldCount is the number of observable slots the base class tracks; the
   * subclass passes 1, for the driver.
   */
  public FragmentAddSecondaryDriverBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout constraintLayoutSelectedVehicle,
      ConstraintLayout constraintLayoutTextviewSelectedVehicle, TextView content, View dividerEnd,
      View dividerTerms, TextInputEditText editTextConfirmMobileNumber,
      TextInputEditText editTextEmailAddress, TextInputEditText editTextFirstName,
      TextInputEditText editTextIdNumber, TextInputEditText editTextLastName,
      TextInputEditText editTextMobileNumber, AppCompatButton nextButton, ProgressBar progressBar,
      ScrollView scrollViewSelectedVehicle, ConstraintLayout selectVehicleContainer,
      TextView subHeading, MaterialCheckBox termsAndConditionCheckbox,
      ConstraintLayout termsAndConditionContainer, TextView termsAndConditionHeading,
      TextView termsAndConditionSubHeading, TextInputLayout textInputLayoutConfirmMobileNumber,
      TextInputLayout textInputLayoutEmailAddress, TextInputLayout textInputLayoutFirstName,
      TextInputLayout textInputLayoutIdNumber, TextInputLayout textInputLayoutLastName,
      TextInputLayout textInputLayoutMobileNumber, TextView textViewSelectVehicle,
      TextView textViewSelectedVehicleRegistration) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayoutSelectedVehicle = constraintLayoutSelectedVehicle;
    this.constraintLayoutTextviewSelectedVehicle = constraintLayoutTextviewSelectedVehicle;
    this.content = content;
    this.dividerEnd = dividerEnd;
    this.dividerTerms = dividerTerms;
    this.editTextConfirmMobileNumber = editTextConfirmMobileNumber;
    this.editTextEmailAddress = editTextEmailAddress;
    this.editTextFirstName = editTextFirstName;
    this.editTextIdNumber = editTextIdNumber;
    this.editTextLastName = editTextLastName;
    this.editTextMobileNumber = editTextMobileNumber;
    this.nextButton = nextButton;
    this.progressBar = progressBar;
    this.scrollViewSelectedVehicle = scrollViewSelectedVehicle;
    this.selectVehicleContainer = selectVehicleContainer;
    this.subHeading = subHeading;
    this.termsAndConditionCheckbox = termsAndConditionCheckbox;
    this.termsAndConditionContainer = termsAndConditionContainer;
    this.termsAndConditionHeading = termsAndConditionHeading;
    this.termsAndConditionSubHeading = termsAndConditionSubHeading;
    this.textInputLayoutConfirmMobileNumber = textInputLayoutConfirmMobileNumber;
    this.textInputLayoutEmailAddress = textInputLayoutEmailAddress;
    this.textInputLayoutFirstName = textInputLayoutFirstName;
    this.textInputLayoutIdNumber = textInputLayoutIdNumber;
    this.textInputLayoutLastName = textInputLayoutLastName;
    this.textInputLayoutMobileNumber = textInputLayoutMobileNumber;
    this.textViewSelectVehicle = textViewSelectVehicle;
    this.textViewSelectedVehicleRegistration = textViewSelectedVehicleRegistration;
  }

  /**
   * The subclass registers the driver for change callbacks, stores it in mNewAdditionalDriver and
   * schedules a rebind. Null is accepted and blanks the five bound text fields on the next bind.
   */
  public abstract void setNewAdditionalDriver(@Nullable NewAdditionalDriver newAdditionalDriver);

  /**
   * Returns the stored variable as it is; nothing is re-read from the views, so text typed with no
   * driver set is not reflected here.
   */
  @Nullable
  public NewAdditionalDriver getNewAdditionalDriver() {
    return mNewAdditionalDriver;
  }

  /**
   * Trace: inflate(inflater) calls the two-argument overload. With a null second argument that can
   * only be inflate(LayoutInflater, Object), so the layout is inflated with no parent, is not
   * attached, and has no binding component.
   */
  @NonNull
  public static FragmentAddSecondaryDriverBinding inflate(@NonNull LayoutInflater inflater) {
    // Reading the mapper makes sure DataBindingUtil is initialized.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  /**
   * With attachToRoot true the inflated layout is added to root; with false, root only supplies
   * layout parameters, as with LayoutInflater.
   */
  @NonNull
  public static FragmentAddSecondaryDriverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Reading the mapper makes sure DataBindingUtil is initialized.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  /**
   * Both non-deprecated inflate paths end here. The layout id goes to
   * ViewDataBinding.inflateInternal, which inflates it and returns the binding typed by the
   * explicit type argument.
   */
  @NonNull
  @Deprecated
  public static FragmentAddSecondaryDriverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAddSecondaryDriverBinding>inflateInternal(inflater, R.layout.fragment_add_secondary_driver, root, attachToRoot, component);
  }

  /**
   * Same as the four-argument form with no parent and attachToRoot false.
   */
  @NonNull
  @Deprecated
  public static FragmentAddSecondaryDriverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAddSecondaryDriverBinding>inflateInternal(inflater, R.layout.fragment_add_secondary_driver, null, false, component);
  }

  /**
   * For a root view already inflated from fragment_add_secondary_driver. The call below resolves
   * to the deprecated two-argument overload with a null component.
   */
  public static FragmentAddSecondaryDriverBinding bind(@NonNull View view) {
    // Reading the mapper makes sure DataBindingUtil is initialized.
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  /**
   * Delegates to the inherited three-argument ViewDataBinding.bind with this layout id and casts
   * the result, so the view must come from this layout for the cast to hold.
   */
  @Deprecated
  public static FragmentAddSecondaryDriverBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentAddSecondaryDriverBinding)bind(component, view, R.layout.fragment_add_secondary_driver);
  }
}
