/*
 * Builds the registration form row for a vehicle registration and stores its trimmed text as a
 * profile's primaryVehicleRegistration. inflateField must be called first, because it creates the
 * EditText every other method reads. It also connects that box to the RegistrationHelper, as a
 * text watcher and through a focus-loss callback. Validity here only requires non-blank text, and
 * the custom and profile checks go to registrationFragment. The row is hidden on the Facebook path
 * when the helper's p already has a vehicle registration.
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

public class VehicleRegistrationField extends RegistrationField {

    Context context;
    RegistrationHelper registrationHelper;

    //UI references
    EditText et;
    ImageView iv;

    public VehicleRegistrationField(String fieldName, Context context, LinearLayout linear,
                                    LayoutInflater inflater, RegistrationHelper registrationHelper){
        super(fieldName,linear,inflater,registrationHelper);
        this.context = context;
        this.registrationHelper = registrationHelper;
    }

    @Override
    public boolean isEmpty(){
        // Trimming first means whitespace-only input such as "  " is treated as empty.
        if( et.getText().toString().trim().matches("") ){
            return true;
        }
        return false;
    }

    @Override
    public boolean isValid(){
        // Validity reuses isEmpty, so it is plain non-emptiness. Any stricter rule rests on
        // isValidCustom, which forwards the trimmed text to registrationFragment.
        if( isEmpty() ){
            return false;
        }
        return true;
    }

    @Override
    public Boolean isValidCustom(){
        return registrationFragment.isCustomValidVehicleRegistration(et.getText().toString().trim());
    }

    @Override
    public boolean didFillProfile(Profile p){
        return registrationFragment.didFillProfileVehicleRegistration(p, et.getText().toString().trim());
    }

    @Override
    public void fillProfile(Profile p){
        p.primaryVehicleRegistration = et.getText().toString().trim();
    }

    @Override
    public void inflateField() {
        displayHeader();
        // attachToRoot is false, so the row takes linear's layout params but must be attached by
        // the following addView.
        RelativeLayout rl = (RelativeLayout)inflater.inflate(R.layout.field_vehicle_registration, linear, false);
        linear.addView(rl);

        et = (EditText) rl.findViewById(R.id.registerVehicleRegistrationEditText);

        et.addTextChangedListener(registrationHelper);

        et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // Only focus loss is reported, with this field and its trimmed text.
                    registrationHelper.notifyFieldsOnFocusChanged(VehicleRegistrationField.this, et.getText().toString().trim());
                }
            }
        });

        // The image view is fetched and shown only when an icon exists, so iv can remain null.
        if(icon!=null){
            iv = (ImageView) rl.findViewById(R.id.registerVehicleRegistrationImageView);
            iv.setVisibility(View.VISIBLE);
            iv.setImageDrawable(icon);
        }

        lineAbove = (View) rl.findViewById(R.id.registerVehicleRegistrationLine);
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
        // Requires both the flag and a non-null primaryVehicleRegistration on the helper's p.
        return hideWithFacebook && registrationHelper.p.primaryVehicleRegistration!=null;
    }

    @Override
    public EditText getEditText(){
        return et;
    }

}
