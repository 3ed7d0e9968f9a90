/*
 * Builds the policy number row: inflateField appends a field_policy_number row to linear and
 * connects its EditText to the RegistrationHelper for text edits and focus loss, and fillProfile
 * writes the trimmed text into policyNumber. The emptiness, validity and completion checks all
 * read et, which inflateField creates, so it must be called before any of them.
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

public class PolicyNumberField extends RegistrationField {
    Context context;
    EditText et;
    ImageView iv;
    /**
     * Kept here as well as in the superclass, and this class's methods read this copy.
     */
    RegistrationHelper registrationHelper;

    public PolicyNumberField(String type, Context context, LinearLayout linear, LayoutInflater inflater, RegistrationHelper registrationHelper) {
        super(type, linear, inflater, registrationHelper);
        this.context = context;
        this.registrationHelper = registrationHelper;
    }

    @Override
    public void fillProfile(Profile p) {
        p.policyNumber = et.getText().toString().trim();
    }

    @Override
    public void inflateField() {
        displayHeader();

        // attachToRoot is false, so the explicit addView appends the row to linear between the
        // header and footer steps.
        RelativeLayout field = (RelativeLayout) inflater.inflate(R.layout.field_policy_number, linear, false);
        linear.addView(field);
        et = (EditText) field.findViewById(R.id.registerPolicyNumberEditText);
        et.addTextChangedListener(registrationHelper);

        et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // Reports only focus loss, passing this field and its trimmed text.
                    registrationHelper.notifyFieldsOnFocusChanged(PolicyNumberField.this, et.getText().toString().trim());
                }
            }
        });

        if (icon != null) {
            iv = (ImageView) field.findViewById(R.id.registerPolicyNumberImageView);
            iv.setVisibility(View.VISIBLE);
            iv.setImageDrawable(icon);
        }

        lineAbove = field.findViewById(R.id.registerPolicyNumberLine);
        // The divider is shown only when showLineAbove is set.
        if (showLineAbove) lineAbove.setVisibility(View.VISIBLE);

        displayFooter();
    }

    @Override
    public EditText getEditText() {
        return et;
    }

    @Override
    public boolean isEmpty() {
        // Trimming before matches("") makes input made only of whitespace count as empty.
        if (et.getText().toString().trim().matches("")) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean isValid() {
        // Any non-blank policy number is accepted, with no length or format rule.
        if (this.isEmpty()) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public Boolean isValidCustom() {
        // Returns null because this field supplies no custom check.
        return null;
    }

    @Override
    public boolean hideFieldWithFacebook() {
        // Hidden only when hideWithFacebook is set and the helper's profile already holds a
        // non-null policyNumber, even an empty one.
        if (hideWithFacebook && registrationHelper.p.policyNumber != null) return true;
        return false;
    }

    @Override
    public void processFocusAutofill(RegistrationField currentFocus, String autofillId) {
        return;
    }

    @Override
    public boolean didFillProfile(Profile profile) { return (registrationFragment.didFillProfilePolicyNumber(profile, et.getText().toString().trim())); }
}
