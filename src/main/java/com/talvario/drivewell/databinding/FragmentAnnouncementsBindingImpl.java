/*
 * Concrete binding for the announcements layout that keeps titleText in step with the view model's
 * title LiveData. setViewModel stores the model, sets a dirty bit and requests a rebind.
 * executeBindings then reads the title LiveData, registers it as local field 0 so its changes come
 * back through onFieldChange, and writes its current value into titleText. The dirty bits are 0x1
 * for a title change, 0x2 for a new view model and 0x4 for invalidateAll, and any of them triggers
 * the same full update.
 */
package com.talvario.drivewell.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.talvario.drivewell.R;
import com.talvario.drivewell.announcements.ui.viewmodel.AnnouncementsViewModel;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class FragmentAnnouncementsBindingImpl extends FragmentAnnouncementsBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // titleText, in slot 1, is not listed here, so mapBindings must fill that slot by means
        // other than this id table; slots 2 to 5 follow these ids.
        sViewsWithIds.put(R.id.progress, 2);
        sViewsWithIds.put(R.id.scrollView, 3);
        sViewsWithIds.put(R.id.image, 4);
        sViewsWithIds.put(R.id.announcement_recyclerview, 5);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentAnnouncementsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private FragmentAnnouncementsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 gives the parent one local-field slot, which the title LiveData registration in
        // executeBindings uses.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (android.widget.ProgressBar) bindings[2]
            , (androidx.core.widget.NestedScrollView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        // Only variable id 7 is accepted and routed to setViewModel; any other id returns false,
        // so the caller knows it was ignored.
        if (7 == variableId) {
            setViewModel((AnnouncementsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(AnnouncementsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle((LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTitle(LiveData<java.lang.String> ViewModelTitle, int fieldId) {
        // fieldId 0 is the notification that the LiveData registration sends. Only that id sets
        // 0x1 and returns true, which asks for a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a change that arrives during the
            // update sets fresh bits and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTitle = null;
        com.talvario.drivewell.announcements.ui.viewmodel.AnnouncementsViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTitleInt = null;

        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitleInt = viewModel.getTitle();
                }
                // Called even when viewModelTitleInt is null, so an earlier LiveData is
                // unregistered when the view model is cleared or replaced.
                updateLiveDataRegistration(0, viewModelTitleInt);

                if (viewModelTitleInt != null) {
                    // read viewModel.title's value; an unset value reads as null
                    java.lang.Object titleData = viewModelTitleInt.getValue();
                    if (titleData != null) {
                        viewModelTitle = (java.lang.String) titleData;
                    }
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Example: after setViewModel the snapshot is 0x2, and 0x2 & 0x7 is nonzero, so
            // titleText receives the title. With no view model or an unset title, the text is set
            // from null.
            TextViewBindingAdapter.setText(this.titleText, viewModelTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
