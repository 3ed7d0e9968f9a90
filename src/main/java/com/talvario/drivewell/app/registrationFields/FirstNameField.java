/*
 * Builds the first-name input row: inflateField appends a field_name row to linear and wires its
 * EditText to the RegistrationHelper, and fillProfile copies the trimmed text into the profile's
 * firstName. Because it extends NamePrimaryField, it takes its emptiness and length checks, the
 * e-mail prefill, and the hide and didFillProfile checks from there, and those checks read
 * namePrimary rather than firstName.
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

public class FirstNameField extends NamePrimaryField {
    public FirstNameField(String type, Context context, LinearLayout linear, LayoutInflater inflater, RegistrationHelper registrationHelper) {
        super(type, context, linear, inflater, registrationHelper);
    }

    @Override
    public void fillProfile(Profile p) {
        p.firstName = et.getText().toString().trim();
    }

    @Override
    public void inflateField() {
        displayHeader();

        // Uses the same field_name layout as the other name rows, but takes the
        // registerFirstNameEditText view and makes it visible.
        RelativeLayout field = (RelativeLayout) inflater.inflate(R.layout.field_name, linear, false);
        linear.addView(field);
        et = (EditText) field.findViewById(R.id.registerFirstNameEditText);
        et.setVisibility(View.VISIBLE);
        et.addTextChangedListener(registrationHelper);

        et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    registrationHelper.notifyFieldsOnFocusChanged(FirstNameField.this, et.getText().toString().trim());
                }
            }
        });

        if (icon != null) {
            iv = (ImageView) field.findViewById(R.id.registerNameImageView);
            iv.setVisibility(View.VISIBLE);
            iv.setImageDrawable(icon);
        }

        lineAbove = field.findViewById(R.id.registerNameLine);
        // This style is applied whatever type holds, unlike the type switch in NamePrimaryField.
        et.setTextAppearance(context, R.style.firstName);

        displayFooter();
    }
}
