/*
 * Builds the mobile number row: inflateField appends a field_phone row to linear and wires its
 * EditText to the RegistrationHelper for edits and focus loss, and fillProfile writes the trimmed
 * text into mobile. Validation has two parts: isValid applies a minimum length from the
 * mobileMinLength resource, and isValidCustom passes the trimmed text to
 * registrationFragment.isCustomValidPhoneNumber. All of these read et, so inflateField must run
 * first.
 */
package com.talvario.drivewell.app.registrationFields;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.RegistrationField;
import com.talvario.drivewell.app.RegistrationHelper;
import com.talvario.sdk.types.Profile;

public class PhoneNumberField extends RegistrationField {
    Context context;
    EditText et;
    ImageView iv;
    /**
     * The helper is also handed to the superclass constructor, and the methods here use this copy.
     */
    RegistrationHelper registrationHelper;

    public PhoneNumberField(String type, Context context, LinearLayout linear, LayoutInflater inflater, RegistrationHelper registrationHelper) {
        super(type, linear, inflater, registrationHelper);
        this.context = context;
        this.registrationHelper = registrationHelper;
    }

    @Override
    public void fillProfile(Profile p) {
        p.mobile = et.getText().toString().trim();
    }

    @Override
    public void inflateField() {
        displayHeader();

        // Inflated detached and then appended with addView, so the row sits after the
        // displayHeader step and before displayFooter.
        RelativeLayout field = (RelativeLayout) inflater.inflate(R.layout.field_phone, linear, false);
        linear.addView(field);
        et = (EditText) field.findViewById(R.id.registerPhoneEditText);
        et.addTextChangedListener(registrationHelper);

        et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // Only focus loss reaches the helper, together with this field and its trimmed
                    // text.
                    registrationHelper.notifyFieldsOnFocusChanged(PhoneNumberField.this, et.getText().toString().trim());
                }
            }
        });

        if (icon != null) {
            iv = (ImageView) field.findViewById(R.id.registerPhoneImageView);
            iv.setVisibility(View.VISIBLE);
            iv.setImageDrawable(icon);
        }

        lineAbove = field.findViewById(R.id.registerPhoneLine);
        if (showLineAbove) lineAbove.setVisibility(View.VISIBLE);

        displayFooter();
    }

    @Override
    public EditText getEditText() {
        return this.et;
    }

    @Override
    public boolean isEmpty() {
        // True only when the trimmed text is the empty string, so spaces alone count as empty.
        if (et.getText().toString().trim().matches("")) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean isValid() {
        // Compares the trimmed length with the mobileMinLength resource: a length equal to it
        // passes and one less fails. Spaces around the number are ignored, but inner spaces and
        // symbols still count.
        if (et.getText().toString().trim().length() >= context.getResources().getInteger(R.integer.mobileMinLength)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public Boolean isValidCustom() {
        // The fragment's boxed result is returned unchanged.
        return registrationFragment.isCustomValidPhoneNumber(et.getText().toString().trim());
    }

    @Override
    public boolean hideFieldWithFacebook() {
        // Hidden only when the hideWithFacebook flag is set and the helper's profile p already has
        // a non-null mobile.
        if (hideWithFacebook && registrationHelper.p.mobile != null) return true;
        return false;
    }

    @Override
    public void processFocusAutofill(RegistrationField currentFocus, String autofillId) {
        return;
    }

    @Override
    public boolean didFillProfile(Profile profile) { return (registrationFragment.didFillProfilePhoneNumber(profile, et.getText().toString().trim())); }
}
