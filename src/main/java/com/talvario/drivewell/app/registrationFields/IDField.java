/*
 * Builds the user id entry row: inflateField appends a field_id row to linear, sends text edits
 * and focus loss to the RegistrationHelper, and shows the optional icon and divider, and
 * fillProfile writes the trimmed text into opaqueUserId. Every check reads et, which inflateField
 * creates, so it must be inflated before fillProfile, isEmpty, isValid or didFillProfile are
 * called.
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

public class IDField extends RegistrationField {
    Context context;
    EditText et;
    ImageView iv;
    RegistrationHelper registrationHelper;

    public IDField(String type, Context context, LinearLayout linear, LayoutInflater inflater, RegistrationHelper registrationHelper) {
        super(type, linear, inflater, registrationHelper);
        this.context = context;
        this.registrationHelper = registrationHelper;
    }

    @Override
    public void fillProfile(Profile p) {
        p.opaqueUserId = et.getText().toString().trim();
    }

    @Override
    public void inflateField() {
        displayHeader();

        // Passing false keeps the row detached, and addView then appends it to linear between the
        // header and footer steps.
        RelativeLayout field = (RelativeLayout) inflater.inflate(R.layout.field_id, linear, false);
        linear.addView(field);
        et = (EditText) field.findViewById(R.id.registerIDEditText);
        // The helper is registered as a text watcher, so every edit to this box reaches it.
        et.addTextChangedListener(registrationHelper);

        et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus gain is ignored; on focus loss the helper gets this field and its text
                // without surrounding spaces.
                if (!hasFocus) {
                    registrationHelper.notifyFieldsOnFocusChanged(IDField.this, et.getText().toString().trim());
                }
            }
        });

        if (icon != null) {
            iv = (ImageView) field.findViewById(R.id.registerIDImageView);
            iv.setVisibility(View.VISIBLE);
            iv.setImageDrawable(icon);
        }

        lineAbove = field.findViewById(R.id.registerIDLine);
        if (showLineAbove) lineAbove.setVisibility(View.VISIBLE);

        displayFooter();
    }

    @Override
    public EditText getEditText() {
        return et;
    }

    @Override
    public boolean isEmpty() {
        // Trimming first means " \t " counts as empty, while " a " does not.
        if (et.getText().toString().trim().matches("")) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean isValid() {
        // Validity here is just non-emptiness, so a single non-space character passes.
        if (this.isEmpty()) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public Boolean isValidCustom() {
        // Returns null, meaning this field has no custom validation result.
        return null;
    }

    @Override
    public boolean hideFieldWithFacebook() {
        // Requires both the hideWithFacebook flag and a non-null opaqueUserId in the helper's
        // profile p.
        if (hideWithFacebook && registrationHelper.p.opaqueUserId != null) return true;
        return false;
    }

    @Override
    public void processFocusAutofill(RegistrationField currentFocus, String autofillId) {
        return;
    }

    /**
     * The fragment judges completion from the given profile and the trimmed text.
     */
    @Override
    public boolean didFillProfile(Profile profile) { return (registrationFragment.didFillProfileId(profile, et.getText().toString().trim())); }
}
