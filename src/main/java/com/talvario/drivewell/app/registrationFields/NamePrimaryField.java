/*
 * Builds the primary name row on top of NameField: inflateField appends a field_name row, styles
 * it by type, and reports edits and focus loss to the RegistrationHelper, and fillProfile writes
 * the trimmed text into namePrimary. When processFocusAutofill receives an e-mail field holding a
 * valid address, it prefills this name from the address if the name box is still empty.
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
import com.talvario.sdk.util.EmailUtils;

public class NamePrimaryField extends NameField {
    public NamePrimaryField(String type, Context context, LinearLayout linear, LayoutInflater inflater, RegistrationHelper registrationHelper) {
        super(type, context, linear, inflater, registrationHelper);
    }

    @Override
    public void fillProfile(Profile p) {
        p.namePrimary = et.getText().toString().trim();
    }

    @Override
    public void inflateField() {
        displayHeader();

        RelativeLayout field = (RelativeLayout) inflater.inflate(R.layout.field_name, linear, false);
        linear.addView(field);
        et = (EditText) field.findViewById(R.id.registerNamePrimaryEditText);
        // Made visible explicitly because the sibling name rows take other EditText ids from this
        // same field_name layout.
        et.setVisibility(View.VISIBLE);
        et.addTextChangedListener(registrationHelper);

        et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    registrationHelper.notifyFieldsOnFocusChanged(NamePrimaryField.this, et.getText().toString().trim());
                }
            }
        });

        if (icon != null) {
            iv = (ImageView) field.findViewById(R.id.registerNameImageView);
            iv.setVisibility(View.VISIBLE);
            iv.setImageDrawable(icon);
        }

        lineAbove = field.findViewById(R.id.registerNameLine);
        // The divider is shown only when showLineAbove is set.
        if (showLineAbove) lineAbove.setVisibility(View.VISIBLE);

        // type must be non-null here, and any value other than "primary" or "secondary" keeps the
        // layout's own text style.
        if (type.equals("primary")) {
            et.setTextAppearance(context, R.style.namePrimary);
        } else if (type.equals("secondary")) {
            et.setTextAppearance(context, R.style.nameSecondary);
        }

        displayFooter();
    }

    @Override
    public boolean hideFieldWithFacebook() {
        // Hidden only when hiding is enabled and the helper's profile p already has a non-null
        // namePrimary.
        if (hideWithFacebook && registrationHelper.p.namePrimary != null) return true;
        return false;
    }

    @Override
    public void processFocusAutofill(RegistrationField currentFocus, String autofillId) {
        // Prefill an empty name with the local part of a valid e-mail address.
        if (currentFocus.getType().toString().equals("email") && EmailUtils.isValidEmail(autofillId.trim())) {
            // Only an empty box is filled, so the user's own text is never replaced, and because
            // this check does not trim, text made only of spaces blocks the prefill.
            if (this.et.getText().toString().isEmpty()) {
                // Keeps everything before the first '@', so input with "ab" before its '@' yields
                // "ab"; the split runs on autofillId as passed, so any leading spaces carry over
                // into the name.
                String token = autofillId.split("@")[0];
                this.et.setText(token);
                // Moves the cursor to the end of the inserted text.
                this.et.setSelection(et.getText().length());
            }
        }
    }

    @Override
    public boolean didFillProfile(Profile profile) { return (registrationFragment.didFillProfileNamePrimary(profile, et.getText().toString().trim())); }
}
