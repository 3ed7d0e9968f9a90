/*
 * Builds the zip code row of the registration form and copies its trimmed text into a profile's
 * zip. inflateField has to run before the other methods, since it sets the EditText they read. It
 * also registers the RegistrationHelper as a text watcher and reports focus loss to it. A zip is
 * valid at exactly five characters after trimming, with the custom and profile checks passed to
 * registrationFragment. The row is hidden on the Facebook path once the helper's p holds a zip.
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

public class ZipField extends RegistrationField {

    Context context;
    RegistrationHelper registrationHelper;

    //UI references
    EditText et;
    ImageView iv;

    public ZipField(String fieldName, Context context, LinearLayout linear,
                    LayoutInflater inflater, RegistrationHelper registrationHelper){
        super(fieldName,linear,inflater,registrationHelper);
        this.context = context;
        this.registrationHelper = registrationHelper;
    }

    @Override
    public boolean isEmpty(){
        // Whitespace-only input trims to nothing and so counts as empty.
        if( et.getText().toString().trim().matches("") ){
            return true;
        }
        return false;
    }

    @Override
    public boolean isValid(){
        // Only the trimmed length is tested. " 12345 " and "abcde" pass, while "1234" and "123456"
        // fail.
        if( et.getText().toString().trim().length()==5 ){
            return true;
        }
        return false;
    }

    @Override
    public Boolean isValidCustom(){
        return registrationFragment.isCustomValidZip(et.getText().toString().trim());
    }

    @Override
    public boolean didFillProfile(Profile p){
        return registrationFragment.didFillProfileZip(p, et.getText().toString().trim());
    }

    @Override
    public void fillProfile(Profile p){
        p.zip = et.getText().toString().trim();
    }

    @Override
    public void inflateField() {
        displayHeader();
        // Inflated with attachToRoot false, then attached explicitly by the next line.
        RelativeLayout rl = (RelativeLayout)inflater.inflate(R.layout.field_zip, linear, false);
        linear.addView(rl);

        et = (EditText) rl.findViewById(R.id.edittext_zipcode);

        et.addTextChangedListener(registrationHelper);

        et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // Reports only focus loss, passing this field and its trimmed text.
                    registrationHelper.notifyFieldsOnFocusChanged(ZipField.this, et.getText().toString().trim());
                }
            }
        });

        if(icon!=null){
            iv = (ImageView) rl.findViewById(R.id.registerZipImageView);
            iv.setVisibility(View.VISIBLE);
            iv.setImageDrawable(icon);
        }

        lineAbove = (View) rl.findViewById(R.id.registerZipLine);
        if(showLineAbove){
            lineAbove.setVisibility(View.VISIBLE);
        }
        displayFooter();
    }

    @Override
    public void processFocusAutofill(RegistrationField f, String data){

    }

    @Override
    public boolean hideFieldWithFacebook(){
        // Hidden only when the flag is set and the helper's p already has a non-null zip.
        return hideWithFacebook && registrationHelper.p.zip!=null;
    }

    @Override
    public EditText getEditText(){
        return et;
    }
}
