/*
 * Concrete binding for secondary_driver_select_vehicle_item: it maps the inflated tree into the
 * base fields plus its own root field and tracks rebinds with one dirty flag. No variables or
 * observable fields are bound, so executeBindings sets nothing on the views and only clears the
 * flag.
 */
package com.talvario.drivewell.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talvario.drivewell.R;

public class SecondaryDriverSelectVehicleItemBindingImpl extends SecondaryDriverSelectVehicleItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Registers the four child ids at slots 1 to 4 of the mapped array; slot 0 is the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.textViewVehicleMake, 1);
    sViewsWithIds.put(R.id.textViewVehicleRegistrationId, 2);
    sViewsWithIds.put(R.id.checkbox_selected_vehicle, 3);
    sViewsWithIds.put(R.id.divider_end, 4);
  }
  /**
   * The root ConstraintLayout, held here because the base class has no field for it.
   */
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  /**
   * -1 means a new instance reports pending bindings until executeBindings runs.
   */
  private long mDirtyFlags = -1L;

  public SecondaryDriverSelectVehicleItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Array length 5 is the root slot plus the four registered children.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private SecondaryDriverSelectVehicleItemBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Slots follow the base constructor's order: 3 is the checkbox, 4 the divider, 1 the make text
    // and 2 the registration text.
    super(bindingComponent, root, 0
        , (android.widget.CheckBox) bindings[3]
        , (android.view.View) bindings[4]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the root's tag after mapping; setRootTag then attaches this binding to the root view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Sets the flag to 1 and requests a rebind, so hasPendingBindings stays true until
    // executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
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
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // Resetting to 0 under the same lock as invalidateAll is the only effect a rebind has here.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
