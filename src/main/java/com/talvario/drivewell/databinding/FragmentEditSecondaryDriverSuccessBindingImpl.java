/*
 * Concrete binding for the success layout. It maps the five view ids to slots 1 to 5 of a six-slot
 * array filled by mapBindings, with the root NestedScrollView at slot 0, and hands each slot to
 * the parent's fields. Nothing is bound from data, so its dirty-flag cycle only tracks whether a
 * rebind is pending.
 */
package com.talvario.drivewell.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talvario.drivewell.R;

public class FragmentEditSecondaryDriverSuccessBindingImpl extends FragmentEditSecondaryDriverSuccessBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.image_view_success, 1);
    sViewsWithIds.put(R.id.text_view_success_title, 2);
    sViewsWithIds.put(R.id.text_view_success_message, 3);
    sViewsWithIds.put(R.id.divider, 4);
    sViewsWithIds.put(R.id.done_button, 5);
  }

  @NonNull
  private final androidx.core.widget.NestedScrollView mboundView0;

  private long mDirtyFlags = -1L;

  public FragmentEditSecondaryDriverSuccessBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Six slots cover the five id-bearing views plus the root. For example, R.id.done_button maps
    // to 5, so bindings[5] becomes doneButton.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private FragmentEditSecondaryDriverSuccessBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The casts follow the parent's parameter order, not slot order: divider sits in slot 4 but is
    // passed first.
    super(bindingComponent, root, 0
        , (android.view.View) bindings[4]
        , (androidx.appcompat.widget.AppCompatButton) bindings[5]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[2]
        );
    this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
    this.mboundView0.setTag(null);
    // The root's tag was cleared just above; this records the binding on the root view, and the
    // next step marks everything dirty and schedules a rebind.
    setRootTag(root);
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
    // Accepts any variable id without storing it.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // There are no expressions to evaluate, so clearing the flags ends the pending state that
      // hasPendingBindings reports.
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    switch (localFieldId) {
      default: return false;
    }
  }
}
