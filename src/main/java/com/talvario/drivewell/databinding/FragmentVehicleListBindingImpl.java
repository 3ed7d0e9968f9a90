/*
 * Fills FragmentVehicleListBinding from a view hierarchy and tracks whether a rebind is pending.
 * The constructor maps each known view id to a slot in an array, copies the slots into the typed
 * fields and tags the root. It then marks everything dirty. The layout binds no variables or
 * expressions, so executeBindings only clears the dirty flags.
 */
package com.talvario.drivewell.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talvario.drivewell.R;

public class FragmentVehicleListBindingImpl extends FragmentVehicleListBinding {

  /**
   * Null because this layout includes no other layouts that need their own bindings.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  /**
   * Maps each view id to its slot in the bindings array that mapBindings fills; slot 0 is reserved
   * for the root.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.select_vehicle_container, 1);
    sViewsWithIds.put(R.id.heading, 2);
    sViewsWithIds.put(R.id.recycler_view_select_vehicles, 3);
    sViewsWithIds.put(R.id.terms_and_condition_container, 4);
    sViewsWithIds.put(R.id.divider_end, 5);
    sViewsWithIds.put(R.id.next_button, 6);
    sViewsWithIds.put(R.id.progressBar, 7);
  }
  /**
   * Held apart from the inherited fields because the root is not among the typed views exposed by
   * FragmentVehicleListBinding.
   */
  @NonNull
  private final NestedScrollView rootScrollView;

  public FragmentVehicleListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Eight slots: the root at 0 plus the seven ids mapped to 1 through 7. For example
    // R.id.divider_end maps to 5, so bindings[5] becomes dividerEnd.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private FragmentVehicleListBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Each cast index must match its entry in sViewsWithIds. The third argument, 0, is the local
    // field count, since this layout watches no observable fields.
    super(bindingComponent, root, 0
      , (android.view.View) bindings[5]
      , (android.widget.TextView) bindings[2]
      , (androidx.appcompat.widget.AppCompatButton) bindings[6]
      , (android.widget.ProgressBar) bindings[7]
      , (androidx.recyclerview.widget.RecyclerView) bindings[3]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
      );
    this.rootScrollView = (androidx.core.widget.NestedScrollView) bindings[0];
    // Clears the root's plain tag once mapping is done; setRootTag then links the root view to
    // this binding.
    this.rootScrollView.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and asks for a rebind, so hasPendingBindings reports true until
    // executeBindings runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets a single bit, replacing the all-ones starting value from the field initializer.
        // Every read and write of mDirtyFlags here takes the same lock.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any nonzero bit counts as pending; after executeBindings clears the flags this returns
        // false.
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
    // With no observed fields there is no change that needs a rebind, so this always returns
    // false.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // There are no expressions to apply, so executing the bindings only resets the dirty state.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
