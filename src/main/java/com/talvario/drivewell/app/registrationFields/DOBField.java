/*
 * Registration form row for a date of birth. Tapping the text box opens a date picker, and the
 * chosen date is kept both as a Date in mBirthday and as yyyy-MM-dd text in the box. fillProfile
 * writes the Date, while isEmpty, isValid and didFillProfile work on the displayed string.
 * inflateField must run first, since the checks read the EditText it looks up. Text changes and
 * focus loss are reported to the shared RegistrationHelper.
 */
package com.talvario.drivewell.app.registrationFields;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.RegistrationField;
import com.talvario.drivewell.app.RegistrationHelper;
import com.talvario.sdk.types.Profile;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DOBField extends RegistrationField {
    EditText et;
    ImageView iv;
    /**
     * Set only by the picker's callback; it stays null until a date is chosen, and fillProfile
     * then writes that null.
     */
    Date mBirthday;
    Context context;
    RegistrationHelper registrationHelper;

    public DOBField(String tag, Context context, LinearLayout linear, LayoutInflater inflater, RegistrationHelper registrationHelper) {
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
        return !et.getText().toString().trim().equals("");
    }

    @Override
    public Boolean isValidCustom() {
        // No field-specific check exists for the birth date; null is returned in place of true or
        // false.
        return null;
    }

    @Override
    public boolean didFillProfile(Profile p) {
        return registrationFragment.didFillProfileDOB(p, et.getText().toString().trim());
    }

    @Override
    public void fillProfile(Profile p) {
        // Writes the picked Date, not the displayed text, so text typed straight into the box does
        // not reach the profile.
        p.birthDate = mBirthday;
    }

    @Override
    public void inflateField() {
        displayHeader();
        RelativeLayout rl = (RelativeLayout) inflater.inflate(R.layout.field_dob, linear, false);
        linear.addView(rl);

        et = (EditText) rl.findViewById(R.id.registerDOBEditText);
        et.addTextChangedListener(registrationHelper);

        et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    registrationHelper.notifyFieldsOnFocusChanged(DOBField.this, et.getText().toString().trim());
                }
            }
        });

        // A click opens the picker, and the text box is then filled from the picker's result.
        et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });

        if (icon != null) {
            iv = (ImageView) rl.findViewById(R.id.registerDOBImageView);
            iv.setVisibility(View.VISIBLE);
            iv.setImageDrawable(icon);
        }

        lineAbove = rl.findViewById(R.id.registerDOBLine);
        if (showLineAbove) {
            lineAbove.setVisibility(View.VISIBLE);
        }

        displayFooter();
    }

    /**
     * Opens a DatePickerDialog set to today's date, with future days blocked. Confirming a date
     * stores it and shows it in the text box.
     */
    public void showDatePicker() {
        final Calendar calendar = Calendar.getInstance();
        final int year = calendar.get(Calendar.YEAR);
        final int month = calendar.get(Calendar.MONTH);
        final int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                Calendar mCalendar = Calendar.getInstance();
                // The month is zero-based as the picker reports it: picking 5 March 1990 gives
                // month 2, and the text becomes "1990-03-05". Hour, minute and second keep the
                // current time of day from getInstance.
                mCalendar.set(year, month, day);
                DateFormat shortDate = new SimpleDateFormat("yyyy-MM-dd");
                mBirthday = mCalendar.getTime();
                et.setText(shortDate.format(mBirthday));
            }
        };

        // Uses the fragment's activity as the dialog context, so registrationFragment must be
        // attached.
        DatePickerDialog datePickerDialog = new DatePickerDialog(registrationFragment.getActivity(), onDateSetListener, year, month, day);
        // The latest selectable day is the current moment, so no future birth date can be picked.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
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
        // Hidden only when hiding is enabled and the helper's profile p already has a birth date.
        return hideWithFacebook && (registrationHelper.p.birthDate != null);
    }
}
