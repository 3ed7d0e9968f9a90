/*
 * Dialog-based registration row for military status. DialogField provides the pick list, and this
 * subclass stores the chosen entry's text as the profile's groupId and applies its own title
 * style.
 */
package com.talvario.drivewell.app.registrationFields;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.RegistrationHelper;
import com.talvario.sdk.types.Profile;

public class DialogMilitaryField extends DialogField {

    public DialogMilitaryField(String tag, Context context, LinearLayout linear, LayoutInflater inflater, RegistrationHelper registrationHelper) {
        super(tag, context, linear, inflater, registrationHelper);
    }

    @Override
    public boolean didFillProfile(Profile p) {
        return registrationFragment.didFillProfileDialogMilitary(p, tvSelection.getText().toString().trim());
    }

    @Override
    public void fillProfile(Profile p) {
        // The trimmed display text itself becomes groupId, so changing the list entries changes
        // the stored values.
        p.groupId = tvSelection.getText().toString().trim();
    }

    @Override
    public boolean hideFieldWithFacebook() {
        // Check "military status" value
        return hideWithFacebook && (registrationHelper.p.groupId != null);
    }

    /**
     * Set style in case it is military status field
     */
    @Override
    public void setTitleStyle() {
        tvTitle.setTextAppearance(context, R.style.militaryStatusDialog);
    }
}
