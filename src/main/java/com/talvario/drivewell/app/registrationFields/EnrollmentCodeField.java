/*
 * Registration form row for an enrollment code, typed into a text box and copied, trimmed, into
 * the profile's enrollmentCode. Besides the non-empty check, registrationFragment judges the code
 * through isCustomValidRegToken and decides whether the profile already holds it. inflateField
 * must run before any check, since they read the EditText it creates. Text changes go to the
 * shared RegistrationHelper as a TextWatcher, and focus loss reports the trimmed text.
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

public class EnrollmentCodeField extends RegistrationField {

    EditText et;
    ImageView iv;
    Context context;
    RegistrationHelper registrationHelper;

    public EnrollmentCodeField(String tag, Context context, LinearLayout linear, LayoutInflater inflater, RegistrationHelper registrationHelper) {
        super(tag, linear, inflater, registrationHelper);
        this.context = context;
        this.registrationHelper = registrationHelper;
    }

    @Override
    public boolean isEmpty() {
        return et.getText().toString().trim().matches("");
    }

    @Override
    public boolean isValid() {
        return !et.getText().toString().equals("");
    }

    @Override
    public Boolean isValidCustom() {
        // The field-specific verdict comes from registrationFragment, using the trimmed code.
        return registrationFragment.isCustomValidRegToken(et.getText().toString().trim());
    }

    @Override
    public boolean didFillProfile(Profile p) {
        return registrationFragment.didFillProfileEnrollmentCode(p, et.getText().toString().trim());
    }

    @Override
    public void fillProfile(Profile p) {
        p.enrollmentCode = et.getText().toString().trim();
    }

    @Override
    public void inflateField() {
        displayHeader();
        // Inflated unattached, then added by addView; the layout root must be a RelativeLayout.
        RelativeLayout rl = (RelativeLayout) inflater.inflate(R.layout.field_enrollment_code, linear, false);
        linear.addView(rl);

        et = (EditText) rl.findViewById(R.id.registerEnrollmentCodeEditText);
        et.addTextChangedListener(registrationHelper);

        et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            // Only focus loss reports, and the helper receives this field and its trimmed text.
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    registrationHelper.notifyFieldsOnFocusChanged(EnrollmentCodeField.this, et.getText().toString().trim());
                }
            }
        });

        // iv is looked up only when an icon is set and stays null otherwise.
        if (icon != null) {
            iv = (ImageView) rl.findViewById(R.id.registerEnrollmentCodeImageView);
            iv.setVisibility(View.VISIBLE);
            iv.setImageDrawable(icon);
        }

        lineAbove = rl.findViewById(R.id.registerEnrollmentCodeLine);
        if (showLineAbove) {
            lineAbove.setVisibility(View.VISIBLE);
        }

        displayFooter();
    }


    @Override
    public void processFocusAutofill(RegistrationField field, String s) {
    }

    @Override
    public EditText getEditText() {
        return et;
    }

    @Override
    public boolean hideFieldWithFacebook() {
        // Hidden only when hiding is enabled and the helper's profile p already holds an
        // enrollment code.
        return hideWithFacebook && (registrationHelper.p.enrollmentCode != null);
    }
}
