/*
 * Concrete binding for secondary_driver_item: it maps the inflated view tree into the base class's
 * fields and tracks rebind state with a single dirty flag. No variables or observable fields are
 * bound here, so executeBindings writes nothing to the views and only clears the flag.
 */
package com.talvario.drivewell.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talvario.drivewell.R;

public class SecondaryDriverItemBindingImpl extends SecondaryDriverItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Maps each child view id to its slot in the array mapBindings fills; slot 0 holds the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.text_view_driver, 1);
    sViewsWithIds.put(R.id.text_view_vehicle, 2);
    sViewsWithIds.put(R.id.divider, 3);
  }

  /**
   * Starts at -1 so a fresh binding already counts as having pending bindings.
   */
  private long mDirtyFlags = -1L;

  public SecondaryDriverItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The array length 4 covers slot 0 for the root plus the three ids registered above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private SecondaryDriverItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots are passed in the base constructor's parameter order: 3 is the divider, 0 the root, 1
    // the driver text and 2 the vehicle text.
    super(bindingComponent, root, 0
        , (android.view.View) bindings[3]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        );
    this.nameVehicleItem.setTag(null);
    setRootTag(root);
    // Sets the flag to 1 and requests a rebind, so hasPendingBindings returns true until
    // executeBindings resets it to 0.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // The flag is only touched under this lock, keeping invalidateAll, hasPendingBindings and
    // executeBindings consistent with each other.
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
    // Returns false for every change because no observable fields are registered; the base
    // constructor was given a count of 0.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
