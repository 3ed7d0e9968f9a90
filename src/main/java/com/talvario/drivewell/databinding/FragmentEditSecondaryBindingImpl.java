/*
 * Concrete binding for fragment_edit_secondary that finds every id-bearing view once and passes it
 * to the parent's fields. sViewsWithIds gives each view id a slot, mapBindings fills a 28-slot
 * array by walking the root, and the private constructor casts each slot to its field type. No
 * variables or observable fields are bound, so the dirty-flag cycle only records whether a rebind
 * is pending. invalidateAll sets the flag and requests a rebind, and executeBindings clears it.
 */
package com.talvario.drivewell.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talvario.drivewell.R;

public class FragmentEditSecondaryBindingImpl extends FragmentEditSecondaryBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slot 0 is reserved for the root CoordinatorLayout, so ids take slots 1 through 27, and the 28
   * passed to mapBindings is those 27 plus the root. Adding a view means a new slot here, a larger
   * count and a matching cast in the constructor.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.edit_driver_container, 1);
    sViewsWithIds.put(R.id.scroll_view_edit_driver, 2);
    sViewsWithIds.put(R.id.sub_heading, 3);
    sViewsWithIds.put(R.id.content, 4);
    sViewsWithIds.put(R.id.text_input_layout_first_name, 5);
    sViewsWithIds.put(R.id.edit_text_first_name, 6);
    sViewsWithIds.put(R.id.text_input_layout_last_name, 7);
    sViewsWithIds.put(R.id.edit_text_last_name, 8);
    sViewsWithIds.put(R.id.text_input_layout_id_number, 9);
    sViewsWithIds.put(R.id.edit_text_id_number, 10);
    sViewsWithIds.put(R.id.text_input_layout_mobile_number, 11);
    sViewsWithIds.put(R.id.edit_text_mobile_number, 12);
    sViewsWithIds.put(R.id.text_input_layout_confirm_mobile_number, 13);
    sViewsWithIds.put(R.id.edit_text_confirm_mobile_number, 14);
    sViewsWithIds.put(R.id.text_input_layout_email_address, 15);
    sViewsWithIds.put(R.id.edit_text_email_address, 16);
    sViewsWithIds.put(R.id.select_vehicle_container, 17);
    sViewsWithIds.put(R.id.constraintLayout_textview_selected_vehicle, 18);
    sViewsWithIds.put(R.id.text_view_select_vehicle, 19);
    sViewsWithIds.put(R.id.constraintLayout_selected_vehicle, 20);
    sViewsWithIds.put(R.id.scroll_view_selected_vehicle, 21);
    sViewsWithIds.put(R.id.text_view_selected_vehicle_registration, 22);
    sViewsWithIds.put(R.id.terms_and_condition_container, 23);
    sViewsWithIds.put(R.id.divider_end, 24);
    sViewsWithIds.put(R.id.text_view_remove_driver, 25);
    sViewsWithIds.put(R.id.button_done, 26);
    sViewsWithIds.put(R.id.progressBar, 27);
  }

  /**
   * Root of the layout, taken from slot 0 and kept apart from the parent's fields.
   */
  @NonNull
  private final CoordinatorLayout mboundView0;

  /**
   * Starts with every bit set, so the binding counts as pending even before invalidateAll narrows
   * the flags to one bit.
   */
  private long mDirtyFlags = -1L;

  public FragmentEditSecondaryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // For example, R.id.button_done is mapped to 26, so mapBindings puts that view in
    // bindings[26], which the next constructor passes as buttonDone.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
  }
  private FragmentEditSecondaryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes 0 as the local field count because nothing is observed. The casts follow the parent
    // constructor's parameter order, not the slot numbers: slot 26 comes first, then slots 20 and
    // 18.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatButton) bindings[26]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
        , (android.widget.TextView) bindings[4]
        , (android.view.View) bindings[24]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (com.google.android.material.textfield.TextInputEditText) bindings[14]
        , (com.google.android.material.textfield.TextInputEditText) bindings[16]
        , (com.google.android.material.textfield.TextInputEditText) bindings[6]
        , (com.google.android.material.textfield.TextInputEditText) bindings[10]
        , (com.google.android.material.textfield.TextInputEditText) bindings[8]
        , (com.google.android.material.textfield.TextInputEditText) bindings[12]
        , (android.widget.ProgressBar) bindings[27]
        , (androidx.core.widget.NestedScrollView) bindings[2]
        , (android.widget.ScrollView) bindings[21]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
        , (android.widget.TextView) bindings[3]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
        , (com.google.android.material.textfield.TextInputLayout) bindings[13]
        , (com.google.android.material.textfield.TextInputLayout) bindings[15]
        , (com.google.android.material.textfield.TextInputLayout) bindings[5]
        , (com.google.android.material.textfield.TextInputLayout) bindings[9]
        , (com.google.android.material.textfield.TextInputLayout) bindings[7]
        , (com.google.android.material.textfield.TextInputLayout) bindings[11]
        , (android.widget.TextView) bindings[25]
        , (android.widget.TextView) bindings[19]
        , (android.widget.TextView) bindings[22]
        );
    this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
    // Clears the tag the inflated root carries, then setRootTag records this binding on the root
    // view so later lookups for that view find it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks the bindings dirty and schedules a rebind as soon as the binding exists.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // mDirtyFlags is read and written only under this lock in every method here, so a set and a
    // check never interleave.
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Stores nothing and reports success for any variable id.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public void executeBindings() {
    // There are no expressions to evaluate, so a rebind only resets the flags, after which
    // hasPendingBindings returns false.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    // No local fields are observed, so every change is reported as unhandled.
    switch (localFieldId) {
      default: return false;
    }
  }
}
