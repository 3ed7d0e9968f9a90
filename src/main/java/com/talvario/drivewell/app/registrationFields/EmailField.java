/*
 * Registration form row for an email address, typed into a text box and copied, trimmed, into the
 * profile's email. EmailUtils.isValidEmail judges validity on the trimmed text, and
 * registrationFragment decides the filled-profile test. The box carries two text watchers, the
 * shared RegistrationHelper and an EmailScrubbingTextWatcher, and it reports its trimmed text to
 * the helper on focus loss. inflateField must run first, because every check reads the box.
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
import com.talvario.drivewell.widgets.EmailScrubbingTextWatcher;
import com.talvario.sdk.types.Profile;
import com.talvario.sdk.util.EmailUtils;

public class EmailField extends RegistrationField{
    /**
     * Public, unlike the other fields' boxes; null until inflateField runs.
     */
    public EditText mEmailEditText;
    ImageView iv;
    Context context;
    RegistrationHelper registrationHelper;

    public EmailField(String tag, Context context, LinearLayout linear, LayoutInflater inflater, RegistrationHelper registrationHelper) {
        super(tag, linear, inflater, registrationHelper);
        this.context = context;
        this.registrationHelper = registrationHelper;
    }

    @Override
    public boolean isEmpty() {
        // A whitespace-only entry counts as empty.
        return mEmailEditText.getText().toString().trim().matches("");
    }

    @Override
    public boolean isValid() {
        if (EmailUtils.isValidEmail(mEmailEditText.getText().toString().trim()))
            return true;
        else
            return false;
    }

    @Override
    public Boolean isValidCustom() {
        return null;
    }

    @Override
    public boolean didFillProfile(Profile p) {
        return registrationFragment.didFillProfileEmail(p, mEmailEditText.getText().toString().trim());
    }

    @Override
    public void fillProfile(Profile p) {
        p.email = mEmailEditText.getText().toString().trim();
    }

    @Override
    public void inflateField() {
        displayHeader();
        RelativeLayout rl = (RelativeLayout) inflater.inflate(R.layout.field_email, linear, false);
        linear.addView(rl);

        mEmailEditText = (EditText) rl.findViewById(R.id.registerEmailEditText);
        mEmailEditText.addTextChangedListener(registrationHelper);
        // Both watchers stay attached for the box's life, with the helper added first.
        mEmailEditText.addTextChangedListener(new EmailScrubbingTextWatcher(mEmailEditText));

        mEmailEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    // Passes this field so the helper knows the email row lost focus.
                    registrationHelper.notifyFieldsOnFocusChanged(EmailField.this, mEmailEditText.getText().toString().trim());
                }
            }
        });

        if (icon != null) {
            iv = (ImageView) rl.findViewById(R.id.registerEmailImageView);
            iv.setVisibility(View.VISIBLE);
            iv.setImageDrawable(icon);
        }

        lineAbove = rl.findViewById(R.id.registerEmailLine);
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
        return mEmailEditText;
    }

    @Override
    public boolean hideFieldWithFacebook() {
        // Hidden only when hiding is enabled and the helper's profile p already holds an email.
        return hideWithFacebook && (registrationHelper.p.email != null);
    }
}
