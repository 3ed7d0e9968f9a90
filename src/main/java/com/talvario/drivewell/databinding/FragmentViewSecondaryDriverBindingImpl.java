/*
 * Concrete binding for fragment_view_secondary_driver in which no variable or expression is bound.
 * The public constructor has mapBindings collect the layout's views into an indexed array. The
 * private constructor then hands those entries to the base class fields. The dirty-flag methods
 * form the rebind cycle, which here does nothing beyond setting and clearing a flag.
 */
package com.talvario.drivewell.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talvario.drivewell.R;

public class FragmentViewSecondaryDriverBindingImpl extends FragmentViewSecondaryDriverBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is the root. For example,
        // text_view_title goes to slot 2, and the private constructor passes bindings[2] as
        // textViewTitle.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.driver_view_container, 1);
        sViewsWithIds.put(R.id.text_view_title, 2);
        sViewsWithIds.put(R.id.text_view_sub_title, 3);
        sViewsWithIds.put(R.id.recycler_view_drivers, 4);
        sViewsWithIds.put(R.id.text_view_add_driver, 5);
        sViewsWithIds.put(R.id.text_view_footer, 6);
        sViewsWithIds.put(R.id.progressBar, 7);
    }
    // views
    private final NestedScrollView mboundView0;

    public FragmentViewSecondaryDriverBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 8 slots cover the root in slot 0 plus the seven ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentViewSecondaryDriverBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ProgressBar) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        // Clears the tag on the root before setRootTag stores this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the field initialiser, so the all-ones value of mDirtyFlags is replaced by
        // the single bit 1 and a rebind is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Reads and writes of the flags are guarded by this object, matching hasPendingBindings
        // and executeBindings.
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
    public boolean setVariable(int variableId, Object variable)  {
        // Accepts any variable id and stores nothing, since no variables are bound.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so a change never requests a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only resets the flags, because there are no expressions to evaluate.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
