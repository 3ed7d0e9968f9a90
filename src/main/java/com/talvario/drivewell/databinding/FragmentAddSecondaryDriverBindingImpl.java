/*
 * Concrete binding for the add-secondary-driver form: it locates the form's views in one array,
 * keeps the NewAdditionalDriver variable, and syncs five of the driver's text properties with five
 * edit texts in both directions. Model-to-view updates go through mDirtyFlags:
 * setNewAdditionalDriver, onFieldChange and invalidateAll set bits under the object's lock.
 * executeBindings then takes and clears those bits, reading and writing only the texts whose bits
 * are set. View-to-model updates go through five InverseBindingListener fields, which are attached
 * as text watchers on a full refresh and copy typed text into the driver when one is set.
 */
package com.talvario.drivewell.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class FragmentAddSecondaryDriverBindingImpl extends FragmentAddSecondaryDriverBinding {

    /**
     * Null, so mapBindings has no included layouts to resolve and no child bindings exist.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to a slot in the bindings array, for views found by id alone: slots 6 to
     * 28. Slots 0 to 5 hold the root and the five bound edit texts, which mapBindings finds by tag
     * instead. The 29 passed to mapBindings is the highest slot plus one.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Example: R.id.sub_heading goes to slot 6, and the constructor casts bindings[6] to the
        // TextView it passes as subHeading.
        sViewsWithIds.put(R.id.sub_heading, 6);
        sViewsWithIds.put(R.id.content, 7);
        sViewsWithIds.put(R.id.text_input_layout_first_name, 8);
        sViewsWithIds.put(R.id.text_input_layout_last_name, 9);
        sViewsWithIds.put(R.id.text_input_layout_id_number, 10);
        sViewsWithIds.put(R.id.text_input_layout_mobile_number, 11);
        sViewsWithIds.put(R.id.text_input_layout_confirm_mobile_number, 12);
        sViewsWithIds.put(R.id.edit_text_confirm_mobile_number, 13);
        sViewsWithIds.put(R.id.text_input_layout_email_address, 14);
        sViewsWithIds.put(R.id.select_vehicle_container, 15);
        sViewsWithIds.put(R.id.constraintLayout_textview_selected_vehicle, 16);
        sViewsWithIds.put(R.id.text_view_select_vehicle, 17);
        sViewsWithIds.put(R.id.constraintLayout_selected_vehicle, 18);
        sViewsWithIds.put(R.id.scroll_view_selected_vehicle, 19);
        sViewsWithIds.put(R.id.text_view_selected_vehicle_registration, 20);
        sViewsWithIds.put(R.id.divider_terms, 21);
        sViewsWithIds.put(R.id.terms_and_condition_heading, 22);
        sViewsWithIds.put(R.id.terms_and_condition_checkbox, 23);
        sViewsWithIds.put(R.id.terms_and_condition_sub_heading, 24);
        sViewsWithIds.put(R.id.terms_and_condition_container, 25);
        sViewsWithIds.put(R.id.divider_end, 26);
        sViewsWithIds.put(R.id.next_button, 27);
        sViewsWithIds.put(R.id.progressBar, 28);
    }

    /**
     * The root ConstraintLayout from slot 0, kept so its tag can be cleared.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Bit set of pending updates, laid out in the flag mapping at the end of the class. The
     * all-ones start value is replaced with 0x40 by the constructor's invalidateAll before any
     * bind can run.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the view tree under root once and returns the 29-slot array that the
     * private constructor unpacks.
     */
    public FragmentAddSecondaryDriverBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private FragmentAddSecondaryDriverBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes one observable slot, number 0, for the NewAdditionalDriver. The casts follow the
        // superclass parameter order, not slot order; for example, editTextFirstName is
        // bindings[1] while editTextEmailAddress is bindings[5].
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[26]
            , (android.view.View) bindings[21]
            , (com.google.android.material.textfield.TextInputEditText) bindings[13]
            , (com.google.android.material.textfield.TextInputEditText) bindings[5]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (androidx.appcompat.widget.AppCompatButton) bindings[27]
            , (android.widget.ProgressBar) bindings[28]
            , (android.widget.ScrollView) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.TextView) bindings[6]
            , (com.google.android.material.checkbox.MaterialCheckBox) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[24]
            , (com.google.android.material.textfield.TextInputLayout) bindings[12]
            , (com.google.android.material.textfield.TextInputLayout) bindings[14]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[10]
            , (com.google.android.material.textfield.TextInputLayout) bindings[9]
            , (com.google.android.material.textfield.TextInputLayout) bindings[11]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[20]
            );
        // Clears the tags mapBindings used to identify the bound views, now that each one sits in
        // its field.
        this.editTextEmailAddress.setTag(null);
        this.editTextFirstName.setTag(null);
        this.editTextIdNumber.setTag(null);
        this.editTextLastName.setTag(null);
        this.editTextMobileNumber.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Ties root to this binding so that a lookup from the root view can find it.
        setRootTag(root);
        // Marks everything dirty and schedules the first executeBindings, which fills the texts
        // and attaches the text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x40 instead of OR-ing it in. That bit is in every mask executeBindings
                // tests, so on its own it forces all five texts to be re-read and the watchers to
                // be attached again.
                mDirtyFlags = 0x40L;
        }
        // Schedules executeBindings rather than running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit waits for executeBindings; there are no child bindings to ask as
            // well.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 5 is the same id setNewAdditionalDriver passes to notifyPropertyChanged, so both name
        // this one variable. A value of any other class fails at the cast.
        if (5 == variableId) {
            setNewAdditionalDriver((com.talvario.drivewell.secondary_driver.data.model.NewAdditionalDriver) variable);
        }
        else {
            // Any other id is ignored and reported with false, telling the caller this layout has
            // no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNewAdditionalDriver(@Nullable com.talvario.drivewell.secondary_driver.data.model.NewAdditionalDriver NewAdditionalDriver) {
        // Moves observable slot 0 from the previous driver to this one, so property changes of the
        // old object stop arriving and those of the new one reach onFieldChange. Because the call
        // accepts the driver, NewAdditionalDriver must be Observable.
        updateRegistration(0, NewAdditionalDriver);
        this.mNewAdditionalDriver = NewAdditionalDriver;
        synchronized(this) {
            // Bit 0x1 is in every text mask. Replacing the driver therefore re-reads all five
            // properties on the next bind, or writes null text to all five when the new value is
            // null.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that variable 5 changed, before the rebind is
        // scheduled.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered slot, so any other localFieldId falls through to false. A
        // true result tells the base class a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeNewAdditionalDriver((com.talvario.drivewell.secondary_driver.data.model.NewAdditionalDriver) object, fieldId);
        }
        return false;
    }
    /**
     * Turns a driver property id into its dirty bit, per the flag mapping. Id 0 maps to 0x1, the
     * variable's own bit, which refreshes every text. Id 2 maps to firstName 0x2, 3 to lastName
     * 0x4, 4 to legalRef 0x8, 6 to telephoneNo 0x10, and 1 to emailAddress 0x20.
     */
    private boolean onChangeNewAdditionalDriver(com.talvario.drivewell.secondary_driver.data.model.NewAdditionalDriver NewAdditionalDriver, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 2) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 3) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 4) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 6) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 1) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // Unknown property ids set no bit and return false, so they cause no rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes the pending bits and clears them in one locked step. Bits set while the rest
            // of this method runs are kept for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String newAdditionalDriverLegalRef = null;
        java.lang.String newAdditionalDriverTelephoneNo = null;
        java.lang.String newAdditionalDriverLastName = null;
        java.lang.String newAdditionalDriverEmailAddress = null;
        java.lang.String newAdditionalDriverFirstName = null;
        // Every getter below reads from this one local, so all values come from the same driver
        // even if the variable is replaced during the bind.
        com.talvario.drivewell.secondary_driver.data.model.NewAdditionalDriver newAdditionalDriver = mNewAdditionalDriver;

        // 0x7f covers all seven flag bits; when none is set, no property is read.
        if ((dirtyFlags & 0x7fL) != 0) {


            // A property is read only if its mask hits, and each mask is 0x40 (full refresh) plus
            // 0x1 (driver replaced) plus the property's own bit. Example: a lastName-only change
            // gives 0x4, which passes 0x45 but misses 0x49, 0x51, 0x61 and 0x43, so only
            // getLastName runs. With a null driver every value stays null.
            if (((dirtyFlags & 0x49L) != 0)) {
                    if (newAdditionalDriver != null) {
                        // read newAdditionalDriver.legalRef
                        newAdditionalDriverLegalRef = newAdditionalDriver.getLegalRef();
                    }
            }
            if (((dirtyFlags & 0x51L) != 0)) {
                    if (newAdditionalDriver != null) {
                        // read newAdditionalDriver.telephoneNo
                        newAdditionalDriverTelephoneNo = newAdditionalDriver.getTelephoneNo();
                    }
            }
            if (((dirtyFlags & 0x45L) != 0)) {
                    if (newAdditionalDriver != null) {
                        // read newAdditionalDriver.lastName
                        newAdditionalDriverLastName = newAdditionalDriver.getLastName();
                    }
            }
            if (((dirtyFlags & 0x61L) != 0)) {
                    if (newAdditionalDriver != null) {
                        // read newAdditionalDriver.emailAddress
                        newAdditionalDriverEmailAddress = newAdditionalDriver.getEmailAddress();
                    }
            }
            if (((dirtyFlags & 0x43L) != 0)) {
                    if (newAdditionalDriver != null) {
                        // read newAdditionalDriver.firstName
                        newAdditionalDriverFirstName = newAdditionalDriver.getFirstName();
                    }
            }
        }
        // Writes use the same masks as the reads, so a field is only set after its value was read
        // in this pass.
        if ((dirtyFlags & 0x61L) != 0) {
            TextViewBindingAdapter.setText(this.editTextEmailAddress, newAdditionalDriverEmailAddress);
        }
        // Runs only on a full refresh. Each inverse listener is attached as the field's
        // text-change callback; the three nulls add no separate before, on or after text
        // callbacks.
        if ((dirtyFlags & 0x40L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.editTextEmailAddress, null, null, null, editTextEmailAddressandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.editTextFirstName, null, null, null, editTextFirstNameandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.editTextIdNumber, null, null, null, editTextIdNumberandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.editTextLastName, null, null, null, editTextLastNameandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.editTextMobileNumber, null, null, null, editTextMobileNumberandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x43L) != 0) {
            TextViewBindingAdapter.setText(this.editTextFirstName, newAdditionalDriverFirstName);
        }
        if ((dirtyFlags & 0x49L) != 0) {
            TextViewBindingAdapter.setText(this.editTextIdNumber, newAdditionalDriverLegalRef);
        }
        if ((dirtyFlags & 0x45L) != 0) {
            TextViewBindingAdapter.setText(this.editTextLastName, newAdditionalDriverLastName);
        }
        if ((dirtyFlags & 0x51L) != 0) {
            TextViewBindingAdapter.setText(this.editTextMobileNumber, newAdditionalDriverTelephoneNo);
        }
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener editTextEmailAddressandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the email field's text changes and copies the current text into the driver's
        // emailAddress.
        @Override
        public void onChange() {
            // Inverse of newAdditionalDriver.emailAddress
            //         is newAdditionalDriver.setEmailAddress((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = editTextEmailAddress.getText().toString();
            // localize variables for thread safety
            // newAdditionalDriver
            com.talvario.drivewell.secondary_driver.data.model.NewAdditionalDriver newAdditionalDriver = mNewAdditionalDriver;
            // newAdditionalDriver != null
            boolean newAdditionalDriverJavaLangObjectNull = false;



            // With no driver set, the typed text is kept only in the view itself.
            newAdditionalDriverJavaLangObjectNull = (newAdditionalDriver) != (null);
            if (newAdditionalDriverJavaLangObjectNull) {




                newAdditionalDriver.setEmailAddress(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same pattern for the first name field: the typed text goes to setFirstName when a driver is
     * set.
     */
    private androidx.databinding.InverseBindingListener editTextFirstNameandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of newAdditionalDriver.firstName
            //         is newAdditionalDriver.setFirstName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = editTextFirstName.getText().toString();
            // localize variables for thread safety
            // newAdditionalDriver
            com.talvario.drivewell.secondary_driver.data.model.NewAdditionalDriver newAdditionalDriver = mNewAdditionalDriver;
            // newAdditionalDriver != null
            boolean newAdditionalDriverJavaLangObjectNull = false;



            newAdditionalDriverJavaLangObjectNull = (newAdditionalDriver) != (null);
            if (newAdditionalDriverJavaLangObjectNull) {




                newAdditionalDriver.setFirstName(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * The ID number field writes to setLegalRef, the same property executeBindings shows in this
     * field.
     */
    private androidx.databinding.InverseBindingListener editTextIdNumberandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of newAdditionalDriver.legalRef
            //         is newAdditionalDriver.setLegalRef((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = editTextIdNumber.getText().toString();
            // localize variables for thread safety
            // newAdditionalDriver
            com.talvario.drivewell.secondary_driver.data.model.NewAdditionalDriver newAdditionalDriver = mNewAdditionalDriver;
            // newAdditionalDriver != null
            boolean newAdditionalDriverJavaLangObjectNull = false;



            newAdditionalDriverJavaLangObjectNull = (newAdditionalDriver) != (null);
            if (newAdditionalDriverJavaLangObjectNull) {




                newAdditionalDriver.setLegalRef(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * The last name field writes to setLastName when a driver is set.
     */
    private androidx.databinding.InverseBindingListener editTextLastNameandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of newAdditionalDriver.lastName
            //         is newAdditionalDriver.setLastName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = editTextLastName.getText().toString();
            // localize variables for thread safety
            // newAdditionalDriver
            com.talvario.drivewell.secondary_driver.data.model.NewAdditionalDriver newAdditionalDriver = mNewAdditionalDriver;
            // newAdditionalDriver != null
            boolean newAdditionalDriverJavaLangObjectNull = false;



            newAdditionalDriverJavaLangObjectNull = (newAdditionalDriver) != (null);
            if (newAdditionalDriverJavaLangObjectNull) {




                newAdditionalDriver.setLastName(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * The mobile number field writes to setTelephoneNo, the property shown through the 0x51 mask.
     */
    private androidx.databinding.InverseBindingListener editTextMobileNumberandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of newAdditionalDriver.telephoneNo
            //         is newAdditionalDriver.setTelephoneNo((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = editTextMobileNumber.getText().toString();
            // localize variables for thread safety
            // newAdditionalDriver
            com.talvario.drivewell.secondary_driver.data.model.NewAdditionalDriver newAdditionalDriver = mNewAdditionalDriver;
            // newAdditionalDriver != null
            boolean newAdditionalDriverJavaLangObjectNull = false;



            newAdditionalDriverJavaLangObjectNull = (newAdditionalDriver) != (null);
            if (newAdditionalDriverJavaLangObjectNull) {




                newAdditionalDriver.setTelephoneNo(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /* flag mapping
        flag 0 (0x1L): newAdditionalDriver
        flag 1 (0x2L): newAdditionalDriver.firstName
        flag 2 (0x4L): newAdditionalDriver.lastName
        flag 3 (0x8L): newAdditionalDriver.legalRef
        flag 4 (0x10L): newAdditionalDriver.telephoneNo
        flag 5 (0x20L): newAdditionalDriver.emailAddress
        flag 6 (0x40L): null
    flag mapping end*/
}
