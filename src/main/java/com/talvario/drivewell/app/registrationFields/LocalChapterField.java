/*
 * Builds the local chapter entry row: inflateField appends a field_local_chapter row to linear and
 * reports edits and focus loss to the RegistrationHelper. fillProfile writes the trimmed text into
 * groupId, the same profile field GroupIdField writes, and hideFieldWithFacebook also checks that
 * groupId. et exists only after inflateField, which must therefore run before any check or fill.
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

public class LocalChapterField extends RegistrationField {
    Context context;
    EditText et;
    ImageView iv;
    /**
     * The helper is stored here as well as in the superclass, and this class reads this copy.
     */
    RegistrationHelper registrationHelper;

    public LocalChapterField(String type, Context context, LinearLayout linear, LayoutInflater inflater, RegistrationHelper registrationHelper) {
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

        // Inflated without attaching, then appended with addView, so the row lands after whatever
        // displayHeader placed and before the displayFooter step.
        RelativeLayout field = (RelativeLayout) inflater.inflate(R.layout.field_local_chapter, linear, false);
        linear.addView(field);
        et = (EditText) field.findViewById(R.id.registerLocalChapterEditText);
        et.addTextChangedListener(registrationHelper);

        et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus loss passes this field and the trimmed text to the helper, and focus gain
                // does nothing.
                if (!hasFocus) {
                    registrationHelper.notifyFieldsOnFocusChanged(LocalChapterField.this, et.getText().toString().trim());
                }
            }
        });

        if (icon != null) {
            iv = (ImageView) field.findViewById(R.id.registerLocalChapterImageView);
            iv.setVisibility(View.VISIBLE);
            iv.setImageDrawable(icon);
        }

        lineAbove = field.findViewById(R.id.registerLocalChapterLine);
        // The divider above the row is shown only when showLineAbove is set; otherwise it keeps
        // its visibility from the layout.
        if (showLineAbove) lineAbove.setVisibility(View.VISIBLE);

        displayFooter();
    }

    @Override
    public EditText getEditText() {
        return et;
    }

    @Override
    public boolean isEmpty() {
        // An empty regex matches only the empty string, so after trimming only blank input counts
        // as empty.
        if (et.getText().toString().trim().matches("")) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean isValid() {
        // Valid as soon as the box holds any non-space text.
        if (this.isEmpty()) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public Boolean isValidCustom() {
        // Returns null because no custom rule exists for this field.
        return null;
    }

    @Override
    public boolean hideFieldWithFacebook() {
        // Hidden only when hideWithFacebook is set and the helper's profile already has a non-null
        // groupId.
        if (hideWithFacebook && registrationHelper.p.groupId != null) return true;
        return false;
    }

    @Override
    public void processFocusAutofill(RegistrationField currentFocus, String autofillId) {
        return;
    }

    @Override
    public boolean didFillProfile(Profile profile) { return (registrationFragment.didFillProfileLocalChapter(profile, et.getText().toString().trim())); }
}
