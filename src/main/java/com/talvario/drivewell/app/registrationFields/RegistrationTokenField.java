/*
 * Builds one registration form row with a single text box for a registration token, and copies its
 * trimmed text into a profile's regToken. inflateField must run before any other method, because
 * it stores the EditText that all of them read. It also wires that box to the RegistrationHelper,
 * both as a text watcher and through a focus-loss callback. The custom validity and profile checks
 * pass the trimmed text to registrationFragment. The row can be hidden on the Facebook path once
 * the helper's p already holds a token.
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

public class RegistrationTokenField extends RegistrationField {

    Context context;
    RegistrationHelper registrationHelper;

    //UI references
    EditText et;
    ImageView iv;

    public RegistrationTokenField(String fieldName, Context context, LinearLayout linear,
            LayoutInflater inflater, RegistrationHelper registrationHelper){
        super(fieldName,linear,inflater,registrationHelper);
        this.context = context;
        this.registrationHelper = registrationHelper;
    }

    @Override
    public boolean isEmpty(){
        // A trimmed text matches the empty pattern only when nothing is left, so "   " counts as
        // empty.
        if( et.getText().toString().trim().matches("") ){
            return true;
        }
        return false;
    }

    @Override
    public boolean isValid(){
        // This is the negation of isEmpty. Any non-blank text is valid, with no length or format
        // rule.
        if( et.getText().toString().trim().equals("")){
            return false;
        }
        return true;
    }

    @Override
    public Boolean isValidCustom(){
        return registrationFragment.isCustomValidRegToken(et.getText().toString().trim());
    }

    @Override
    public boolean didFillProfile(Profile p){
        return registrationFragment.didFillProfileRegToken(p, et.getText().toString().trim());
    }

    @Override
    public void fillProfile(Profile p){
        p.regToken = et.getText().toString().trim();
    }

    @Override
    public void inflateField() {
        displayHeader();
        // Inflating against linear with attachToRoot false gives the row the parent's layout
        // params without attaching it, so the next line must add it explicitly.
        RelativeLayout rl = (RelativeLayout)inflater.inflate(R.layout.field_registration_token, linear, false);
        linear.addView(rl);

        et = (EditText) rl.findViewById(R.id.registerTokenEditText);

        // The helper is registered as a TextWatcher, so every edit in this box reaches it.
        et.addTextChangedListener(registrationHelper);

        et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // Runs only when focus leaves the box, and hands the helper this field
                    // together with its trimmed text.
                    registrationHelper.notifyFieldsOnFocusChanged(RegistrationTokenField.this, et.getText().toString().trim());
                }
            }
        });

        // The icon view is looked up and made visible only when an icon was set. Otherwise iv
        // stays null.
        if(icon!=null){
            iv = (ImageView) rl.findViewById(R.id.registerTokenImageView);
            iv.setVisibility(View.VISIBLE);
            iv.setImageDrawable(icon);
        }

        lineAbove = (View) rl.findViewById(R.id.registerTokenLine);
        if(showLineAbove){
            lineAbove.setVisibility(View.VISIBLE);
        }

        displayFooter();
    }

    @Override
    public void processFocusAutofill(RegistrationField f, String data){
        // the registration token is not auto-filled from other fields
    }

    @Override
    public boolean hideFieldWithFacebook(){
        // Both conditions are needed. The flag alone hides nothing unless the helper's p already
        // holds a non-null regToken.
        return hideWithFacebook && registrationHelper.p.regToken!=null;
    }

    @Override
    public EditText getEditText(){
        return et;
    }

}
