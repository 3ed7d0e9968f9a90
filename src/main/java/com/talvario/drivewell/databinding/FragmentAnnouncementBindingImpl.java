/*
 * Concrete binding for the announcement layout, with no bound variables. The constructor maps the
 * view tree once into a six-slot array, hands slots 1 to 5 to the parent's fields and keeps slot
 * 0, the root ConstraintLayout. Its dirty-flag cycle is minimal: invalidateAll sets one bit and
 * asks for a rebind, and executeBindings just clears it, because no expression updates any view.
 */
package com.talvario.drivewell.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talvario.drivewell.R;

public class FragmentAnnouncementBindingImpl extends FragmentAnnouncementBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id is paired with the array slot that mapBindings should fill. The constructor
        // below reads slots by these same numbers, so both must change together.
        sViewsWithIds.put(R.id.scrollView, 1);
        sViewsWithIds.put(R.id.image, 2);
        sViewsWithIds.put(R.id.titleText, 3);
        sViewsWithIds.put(R.id.bodyText, 4);
        sViewsWithIds.put(R.id.actionButton, 5);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentAnnouncementBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The size of 6 covers slot 0 for the root plus the five ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private FragmentAnnouncementBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.core.widget.NestedScrollView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        // Slot 0 is the root layout; its tag is cleared and the root is then tagged with this
        // binding through setRootTag.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than or-ing replaces the initial all-ones value, leaving only
                // bit 0x1, the only bit this class uses; hasPendingBindings stays true until
                // executeBindings clears it.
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
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
