/*
 * Builds the username row of the registration form and writes its trimmed text into a profile's
 * username. inflateField must run before any other method, since it creates the EditText they all
 * read and hooks it to the RegistrationHelper for text changes and focus loss. A username is valid
 * when it meets a minimum length read from resources. The row can also fill itself when another
 * field loses focus, using either the part of an email before '@' or the namePrimary field's text.
 * It is hidden on the Facebook path when the helper's p already holds a username.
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
import com.talvario.sdk.util.EmailUtils;

public class UsernameField extends RegistrationField {

    Context context;
    RegistrationHelper registrationHelper;

    //UI references
    EditText mUsernameEditText;

    ImageView iv;

    public UsernameField(String fieldName, Context context, LinearLayout linear,
                         LayoutInflater inflater, RegistrationHelper registrationHelper){
        super(fieldName,linear,inflater,registrationHelper);
        // The context is kept so isValid can read the minimum length from resources.
        this.context = context;
        this.registrationHelper = registrationHelper;
    }

    @Override
    public boolean isEmpty(){
        if( mUsernameEditText.getText().toString().trim().matches("") ){
            return true;
        }
        return false;
    }

    @Override
    public boolean isValid(){
        // The text is trimmed before counting, so surrounding spaces never help reach
        // R.integer.usernameMinLength. If that resource were 3, " ab " would fail and "abc" would
        // pass.
        if( mUsernameEditText.getText().toString().trim().length()
                >=context.getResources().getInteger(R.integer.usernameMinLength)){
            return true;
        }
        return false;
    }

    @Override
    public Boolean isValidCustom(){
        // Returns null instead of passing the text to registrationFragment as the sibling fields
        // do, so callers receive a null Boolean here.
        return null;
    }

    @Override
    public boolean didFillProfile(Profile p){
        return registrationFragment.didFillProfileUsername(p, mUsernameEditText.getText().toString().trim());
    }

    @Override
    public void fillProfile(Profile p){
        p.username = mUsernameEditText.getText().toString().trim();
    }

    @Override
    public void inflateField() {
        displayHeader();
        // Inflated with attachToRoot false so the row gets linear's layout params, then added by
        // hand on the next line.
        RelativeLayout rl = (RelativeLayout)inflater.inflate(R.layout.field_username, linear, false);
        linear.addView(rl);

        mUsernameEditText = (EditText) rl.findViewById(R.id.registerUsernameEditText);

        mUsernameEditText.addTextChangedListener(registrationHelper);

        mUsernameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // Fires only on focus loss, passing this field and its trimmed text to the
                    // helper.
                    registrationHelper.notifyFieldsOnFocusChanged(UsernameField.this, mUsernameEditText.getText().toString().trim());
                }
            }
        });


        if(icon!=null){
            iv = (ImageView) rl.findViewById(R.id.registerUsernameImageView);
            iv.setVisibility(View.VISIBLE);
            iv.setImageDrawable(icon);
        }

        lineAbove = (View) rl.findViewById(R.id.registerUsernameLine);
        if(showLineAbove){
            lineAbove.setVisibility(View.VISIBLE);
        }

        displayFooter();

    }

    @Override
    public void processFocusAutofill(RegistrationField f, String data){
        // The source field decides the branch: its type string selects the email case and its
        // field name selects the namePrimary case. Any other source is ignored.
        if(f.getType().toString().equals("email")){
            // Autofill never overwrites the user's entry. It runs only when the username box is
            // still empty and the data is a valid email.
            if(EmailUtils.isValidEmail(data.trim()) && mUsernameEditText.getText().toString().isEmpty()){
                // Keeps the text before the first '@' as the suggested username.
                mUsernameEditText.setText(data.split("@")[0]);
                // Moves the cursor to the end of the inserted text so typing continues from there.
                mUsernameEditText.setSelection(mUsernameEditText.getText().length());
            }
        }else if(f.getFieldName().toString().equals("namePrimary")){
            // Tests the source field's own emptiness rather than data, and copies the trimmed name
            // only into an empty box.
            if(!f.isEmpty() && mUsernameEditText.getText().toString().isEmpty()){
                mUsernameEditText.setText(data.trim());
                mUsernameEditText.setSelection(mUsernameEditText.getText().length());
            }
        }
    }

    @Override
    public boolean hideFieldWithFacebook(){
        // Hidden only when both the flag is set and the helper's p already carries a non-null
        // username.
        return hideWithFacebook && registrationHelper.p.username!=null;
    }

    @Override
    public EditText getEditText(){
        return mUsernameEditText;
    }

}
