/*
 * Builds the group id entry row: inflateField appends an EditText row to linear and hooks it to
 * the shared RegistrationHelper for text changes and focus loss, and fillProfile copies the
 * trimmed text into the profile's groupId. isEmpty, isValid, fillProfile and didFillProfile all
 * read et, which stays null until inflateField has run, so that call must come first.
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

public class GroupIdField extends RegistrationField {
    Context context;
    EditText et;
    ImageView iv;
    /**
     * The helper is also passed to the superclass constructor, but the methods here use this copy.
     */
    RegistrationHelper registrationHelper;

    public GroupIdField(String type, Context context, LinearLayout linear, LayoutInflater inflater, RegistrationHelper registrationHelper) {
        super(type, linear, inflater, registrationHelper);
        this.context = context;
        this.registrationHelper = registrationHelper;
    }

    @Override
    public void fillProfile(Profile p) {
        p.groupId = et.getText().toString().trim();
    }

    @Override
    public void inflateField() {
        displayHeader();

        // Inflated with attachToRoot false and then added with addView, so the row is appended to
        // linear after displayHeader runs and before displayFooter does.
        RelativeLayout field = (RelativeLayout) inflater.inflate(R.layout.field_groupid, linear, false);
        linear.addView(field);
        et = (EditText) field.findViewById(R.id.registerGroupIdEditText);
        et.addTextChangedListener(registrationHelper);

        et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only focus loss is reported, and the helper receives this field together with
                // its trimmed text.
                if (!hasFocus) {
                    registrationHelper.notifyFieldsOnFocusChanged(GroupIdField.this, et.getText().toString().trim());
                }
            }
        });

        if (icon != null) {
            iv = (ImageView) field.findViewById(R.id.registerGroupIdImageView);
            iv.setVisibility(View.VISIBLE);
            iv.setImageDrawable(icon);
        }

        lineAbove = field.findViewById(R.id.registerGroupIdLine);
        if (showLineAbove) lineAbove.setVisibility(View.VISIBLE);

        displayFooter();
    }

    @Override
    public EditText getEditText() {
        return et;
    }

    @Override
    public boolean isEmpty() {
        // matches("") on the trimmed text is true only for an empty string, so input made only of
        // spaces, such as "   ", counts as empty.
        if (et.getText().toString().trim().matches("")) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean isValid() {
        // Any non-blank text is valid, because no length or format rule applies to this field.
        if (this.isEmpty()) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public Boolean isValidCustom() {
        // Returns null, the third value a boxed Boolean allows, because this field supplies no
        // custom check result.
        return null;
    }

    @Override
    public boolean hideFieldWithFacebook() {
        // True only when hiding is enabled and the helper's profile p already holds a groupId, and
        // any non-null value counts, even an empty one.
        if (hideWithFacebook && registrationHelper.p.groupId != null) return true;
        return false;
    }

    @Override
    public void processFocusAutofill(RegistrationField currentFocus, String autofillId) {
        return;
    }

    @Override
    public boolean didFillProfile(Profile profile) { return (registrationFragment.didFillProfileGroupId(profile, et.getText().toString().trim())); }
}
