/*
 * Registration form row for a driver license number, typed into a text box and copied, trimmed,
 * into the profile's driverLicense. inflateField builds the row and must run before the checks,
 * which read its EditText. Text changes reach the shared RegistrationHelper as a TextWatcher, and
 * focus loss reports the trimmed text to it. Validity here means only non-empty, and
 * registrationFragment decides whether the profile already holds the value.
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

public class DriverLicenseField extends RegistrationField {
    EditText et;
    ImageView iv;
    Context context;
    RegistrationHelper registrationHelper;

    public DriverLicenseField(String tag,
                              Context context,
                              LinearLayout linear,
                              LayoutInflater inflater, RegistrationHelper registrationHelper) {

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
        // Valid exactly when isEmpty is false; "   " trims to empty and is invalid.
        return !isEmpty();
    }

    @Override
    public Boolean isValidCustom() {
        // No license-format check exists here; null is returned in place of a verdict.
        return null;
    }

    @Override
    public boolean didFillProfile(Profile p) {
        return registrationFragment.didFillProfileDriverLicense(p, et.getText().toString().trim());
    }

    @Override
    public void fillProfile(Profile p) {
        p.driverLicense = et.getText().toString().trim();
    }

    @Override
    public void inflateField() {
        displayHeader();
        // The row is inflated unattached and then added by addView; its layout root must be a
        // RelativeLayout.
        RelativeLayout rl = (RelativeLayout) inflater.inflate(R.layout.field_driver_license, linear, false);
        linear.addView(rl);

        et = (EditText) rl.findViewById(R.id.registerDriverLicenseEditText);
        et.addTextChangedListener(registrationHelper);

        et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View view, boolean b) {
                // Focus gain is ignored; only leaving the box reports the text.
                if (!b) {
                    registrationHelper.notifyFieldsOnFocusChanged(DriverLicenseField.this, et.getText().toString().trim());
                }
            }
        });

        if (icon != null) {
            iv = (ImageView) rl.findViewById(R.id.registerDriverLicenseImageView);
            iv.setVisibility(View.VISIBLE);
            iv.setImageDrawable(icon);
        }

        // lineAbove is always looked up, but made visible only when showLineAbove is set.
        lineAbove = rl.findViewById(R.id.registerDriverLicenseLine);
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
        // Hidden only when hiding is enabled and the helper's profile p already has a license
        // value.
        return hideWithFacebook && (registrationHelper.p.driverLicense != null);
    }
}
