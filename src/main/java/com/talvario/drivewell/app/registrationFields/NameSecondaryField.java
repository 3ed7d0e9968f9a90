/*
 * Builds the secondary name row: inflateField appends a field_name row showing the
 * registerNameSecondaryEditText view and wires it to the RegistrationHelper, and fillProfile
 * writes the trimmed text into nameSecondary. The emptiness check, the usernameMinLength rule and
 * the no-op autofill come from NameField, so inflateField must set et before any of them run.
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
import com.talvario.drivewell.app.RegistrationHelper;
import com.talvario.sdk.types.Profile;

public class NameSecondaryField extends NameField {
    public NameSecondaryField(String type, Context context, LinearLayout linear, LayoutInflater inflater, RegistrationHelper registrationHelper) {
        super(type, context, linear, inflater, registrationHelper);
    }

    @Override
    public void fillProfile(Profile p) {
        p.nameSecondary = et.getText().toString().trim();
    }

    @Override
    public void inflateField() {
        displayHeader();

        RelativeLayout field = (RelativeLayout) inflater.inflate(R.layout.field_name, linear, false);
        linear.addView(field);
        et = (EditText) field.findViewById(R.id.registerNameSecondaryEditText);
        // Made visible because NamePrimaryField and FirstNameField take other EditText ids from
        // this same layout.
        et.setVisibility(View.VISIBLE);
        et.addTextChangedListener(registrationHelper);

        et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // On focus loss the helper receives this field and its trimmed text.
                    registrationHelper.notifyFieldsOnFocusChanged(NameSecondaryField.this, et.getText().toString().trim());
                }
            }
        });

        if (icon != null) {
            iv = (ImageView) field.findViewById(R.id.registerNameImageView);
            iv.setVisibility(View.VISIBLE);
            iv.setImageDrawable(icon);
        }

        lineAbove = field.findViewById(R.id.registerNameLine);
        // The divider shows only when showLineAbove is set; otherwise it keeps the layout's
        // visibility.
        if (showLineAbove) lineAbove.setVisibility(View.VISIBLE);

        displayFooter();
    }

    @Override
    public boolean hideFieldWithFacebook() {
        // True only when hideWithFacebook is set and the helper's profile p already holds a
        // non-null nameSecondary.
        if (hideWithFacebook && registrationHelper.p.nameSecondary != null) return true;
        return false;
    }

    @Override
    public boolean didFillProfile(Profile profile) { return (registrationFragment.didFillProfileNameSecondary(profile, et.getText().toString().trim())); }
}
