/*
 * Abstract base for single-line name inputs: subclasses create et in inflateField and pick the
 * profile field in fillProfile and didFillProfile. This class holds the shared emptiness and
 * minimum-length checks, and those checks need et to have been set by the subclass first.
 */
package com.talvario.drivewell.app.registrationFields;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.RegistrationField;
import com.talvario.drivewell.app.RegistrationHelper;
import com.talvario.sdk.types.Profile;

public abstract class NameField extends RegistrationField {
    Context context;
    EditText et;
    ImageView iv;
    RegistrationHelper registrationHelper;

    public NameField(String type, Context context, LinearLayout linear, LayoutInflater inflater, RegistrationHelper registrationHelper) {
        super(type, linear, inflater, registrationHelper);
        this.context = context;
        this.registrationHelper = registrationHelper;
    }

    @Override
    public abstract void fillProfile(Profile p);

    @Override
    public abstract void inflateField();

    @Override
    public EditText getEditText() {
        return this.et;
    }

    @Override
    public boolean isEmpty() {
        if (et.getText().toString().trim().matches("")) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean isValid() {
        // Valid when the trimmed length reaches the usernameMinLength integer resource: a length
        // equal to that value passes, one less fails, and surrounding spaces never count toward
        // it.
        if (et.getText().toString().trim().length() >= context.getResources().getInteger(R.integer.usernameMinLength)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public Boolean isValidCustom() {
        // Returns null because name fields give no custom validation result.
        return null;
    }

    @Override
    public void processFocusAutofill(RegistrationField currentFocus, String autofillId) {
        // The default does no autofill; NamePrimaryField overrides this.
        return;
    }

    @Override
    public abstract boolean didFillProfile(Profile profile);
}
