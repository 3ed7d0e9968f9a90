/*
 * Dialog-based registration row for an age choice. DialogField handles the layout and the pick
 * list, and this subclass turns the chosen text into a numeric ageRange and applies the age title
 * style.
 */
package com.talvario.drivewell.app.registrationFields;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.RegistrationHelper;
import com.talvario.sdk.types.Profile;

public class DialogAgeField extends DialogField {

    public DialogAgeField(String tag, Context context, LinearLayout linear, LayoutInflater inflater, RegistrationHelper registrationHelper) {
        super(tag, context, linear, inflater, registrationHelper);
    }

    @Override
    public boolean didFillProfile(Profile p) {
        return registrationFragment.didFillProfileDialogAge(p, tvSelection.getText().toString().trim());
    }

    @Override
    public void fillProfile(Profile p) {
        try {
            // The age range is taken from the first two characters of the selection
            p.ageRange = Integer.parseInt(tvSelection.getText().toString().trim().substring(0,2));
        }
        catch (NumberFormatException e){
            // On a non-numeric prefix the stack trace is printed and ageRange keeps its previous
            // value.
            e.printStackTrace();
        }
    }

    @Override
    public boolean hideFieldWithFacebook() {
        // Check "age" value
        return hideWithFacebook && (registrationHelper.p.ageRange != null);
    }

    @Override
    public void setTitleStyle() {
        // Applies the age style resource to the title through the stored context.
        tvTitle.setTextAppearance(context, R.style.ageDialog);
    }
}
