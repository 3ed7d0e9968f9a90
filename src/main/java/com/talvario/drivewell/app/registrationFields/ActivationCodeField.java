/*
 * Registration form row that collects an activation code in a text box and copies it, trimmed,
 * into a Profile. inflateField builds the row and must run before any other method, because every
 * check reads the EditText it looks up. Text changes go to the shared RegistrationHelper, which is
 * registered as a TextWatcher. Losing focus reports the trimmed text to the helper. The
 * code-specific verdict and the filled-profile test are delegated to registrationFragment.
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

public class ActivationCodeField extends RegistrationField {
    EditText et;
    ImageView iv;
    Context context;
    RegistrationHelper registrationHelper;

    public ActivationCodeField(String tag, Context context, LinearLayout linear, LayoutInflater inflater, RegistrationHelper registrationHelper) {
        super(tag, linear, inflater, registrationHelper);
        this.context = context;
        this.registrationHelper = registrationHelper;
    }

    @Override
    public boolean isEmpty() {
        // matches("") is true only for an empty string, so after trim a whitespace-only entry
        // counts as empty.
        return et.getText().toString().trim().matches("");
    }

    @Override
    public boolean isValid() {
        return !et.getText().toString().trim().equals("");
    }

    @Override
    public Boolean isValidCustom() {
        // Unlike most fields here, this one gets a field-specific verdict from
        // registrationFragment on the trimmed code.
        return registrationFragment.isCustomValidActivationCode(et.getText().toString().trim());
    }

    @Override
    public boolean didFillProfile(Profile p) {
        return registrationFragment.didFillProfileActivationCode(p,et.getText().toString().trim());
    }

    @Override
    public void fillProfile(Profile p) {
        p.activationCode = et.getText().toString().trim();
    }

    @Override
    public void inflateField() {
        displayHeader();
        // attachToRoot is false, so the row takes layout params from linear without being
        // attached; addView then attaches it once. The layout's root must be a RelativeLayout for
        // the cast.
        RelativeLayout rl = (RelativeLayout) inflater.inflate(R.layout.field_activation_code, linear, false);
        linear.addView(rl);

        et = (EditText) rl.findViewById(R.id.activationCodeEditText);
        et.addTextChangedListener(registrationHelper);

        // Only focus loss (b false) notifies the helper, passing this field so it can tell which
        // row changed.
        et.setOnFocusChangeListener((view, b) -> {
            if (!b) {
                registrationHelper.notifyFieldsOnFocusChanged(ActivationCodeField.this, et.getText().toString().trim());
            }
        });

        // iv is looked up only when an icon is set, so it stays null otherwise.
        if (icon != null) {
            iv = (ImageView) rl.findViewById(R.id.activationCodeImageView);
            iv.setVisibility(View.VISIBLE);
            iv.setImageDrawable(icon);
        }

        lineAbove = rl.findViewById(R.id.activationCodeLine);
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
        // Hidden only when hiding is enabled and the helper's profile p already holds a non-null
        // activation code.
        return hideWithFacebook && (registrationHelper.p.activationCode != null);
    }
}
