/*
 * Collects a four-digit PIN across four single-character fields and sends it, with the phone
 * number from the fragment arguments, to the verifyPin endpoint. On success it stores the returned
 * token and app user id and passes the auth code to the account manager. onCreate reads the
 * arguments, onViewCreated caches the button and progress bar, and onActivityCreated runs after
 * that and wires focus movement and the continue click. verifyPin shows loading when the request
 * is subscribed and hides it on completion or error. onDestroyView disposes any pending request
 * before dropping the view references.
 */
package com.talvario.drivewell.app;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import okhttp3.Credentials;

import com.talvario.drivewell.R;
import com.talvario.drivewell.api.request.PinRequest;
import com.talvario.drivewell.api.response.PinResponse;
import com.talvario.drivewell.util.AppAnalyticsScreenCustom;
import com.talvario.drivewell.util.CommonUtils;
import com.talvario.sdk.types.AuthPinRequest;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class EnterPinFragment extends DwFragment {
    /**
     * Argument keys read in onCreate; a missing key falls back to an empty string.
     */
    public static final String FIRST_NAME = "FIRST_NAME";
    public static final String LAST_NAME = "LAST_NAME";
    public static final String PHONE = "PHONE";

    protected View continueButton;
    protected String firstName;
    protected String lastName;
    protected String phone;
    protected ProgressBar progressBar;
    /**
     * Kept so onDestroyView can cancel an in-flight verification; each verifyPin call replaces it.
     */
    private Disposable verifyPinDisposable;

    /**
     * Links one PIN field to the next. A non-empty entry moves focus forward, or hides the
     * keyboard when nextView is null for the last field. Delete pressed in an empty next field
     * moves focus back to curView.
     */
    private void setOnTextChangedListener(final EditText curView, final EditText nextView) {
        curView.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing a field also fires this callback, but with empty text, so focus only
                // moves after a character is entered.
                if (!TextUtils.isEmpty(s.toString())) {
                    if(nextView != null) {
                        nextView.requestFocus();
                    } else {
                        mActivity.hideSoftKeyboard();
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        if (nextView != null) {
            nextView.setOnKeyListener((v, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_DEL && TextUtils.isEmpty(nextView.getEditableText().toString())) {
                    curView.requestFocus();
                }
                // Returning false leaves the key event unconsumed, so the Delete is still applied
                // normally.
                return false;
            });
        }
    }

    /**
     * Runs on the main thread with the response. The token and app user id are saved before the
     * account manager call. If this method throws, RxJava disposes the subscription and routes the
     * exception to the error consumer in verifyPin.
     */
    void onPinVerified(String verifyPinText, PinRequest request, PinResponse pinResponse) throws Exception {
        PinResponse.Result login = pinResponse.result;
        spService.setToken(login.token);
        spService.setAppUserId(login.appUserId);

        AuthPinRequest authPinRequest = new AuthPinRequest(login.authCode).withAccountId(login.userId);
        mActivity.getModel().getAccountManager().authenticatePin(authPinRequest, null);

        //Log successful API call (null error)
        logRequest(getString(R.string.username), getString(R.string.password), verifyPinText, null, request.toString());
    }

    /**
     * Runs when the subscription starts. The disposable argument is not used because subscribe's
     * return value is already kept in verifyPinDisposable.
     */
    void onVerifyStarted(Disposable disposable){
        startLoading(progressBar, continueButton);
    }

    void onVerifyFinished(){
        finishLoading(progressBar, continueButton);
    }

    /**
     * Provide the PinRequest object for the network call
     */
    public PinRequest getPinRequest(String pin) {

        //Construct PinRequest object
        PinRequest pinRequest = new PinRequest();
        // phone stays null if the fragment had no arguments, because onCreate only assigns it
        // inside the args check.
        pinRequest.cellPhoneNumber = phone;
        pinRequest.pin = pin;

        return pinRequest;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final EditText pin1 = (EditText) mFragmentView.findViewById(R.id.pin_1);
        final EditText pin2 = (EditText) mFragmentView.findViewById(R.id.pin_2);
        final EditText pin3 = (EditText) mFragmentView.findViewById(R.id.pin_3);
        final EditText pin4 = (EditText) mFragmentView.findViewById(R.id.pin_4);


        // setup pin 1 -> pin2
        setOnTextChangedListener(pin1, pin2);
        // setup pin 2 -> pin3
        setOnTextChangedListener(pin2, pin3);
        // setup pin 3 -> pin4
        setOnTextChangedListener(pin3, pin4);
        // setup pin 4 -> null
        setOnTextChangedListener(pin4, null);


        // A click with any field empty does nothing. With 1, 2, 3 and 4 entered, the submitted PIN
        // is "1234".
        continueButton.setOnClickListener(view -> {
            String digit1 = pin1.getText().toString();
            String digit2 = pin2.getText().toString();
            String digit3 = pin3.getText().toString();
            String digit4 = pin4.getText().toString();
            if (!TextUtils.isEmpty(digit1) && !TextUtils.isEmpty(digit2) && !TextUtils.isEmpty(digit3) && !TextUtils.isEmpty(digit4)) {
                String pin = digit1 + digit2 + digit3 + digit4;
                verifyPin(pin);
            }
        });

        CommonUtils.setPrivateViews(requireContext(), pin1, pin2, pin3, pin4);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // set fragment info
        mLayoutResId = R.layout.fragment_enter_pin;
        mTitleResId = R.string.menu_enter_pin;

        // parse passed in params
        Bundle args = getArguments();
        if (args != null) {
            phone = args.getString(PHONE, "");
            firstName = args.getString(FIRST_NAME, "");
            lastName = args.getString(LAST_NAME, "");

            // mScreen is only set when arguments are present.
            mScreen = AppAnalyticsScreenCustom.PIN;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing stops callbacks from running against the progress bar and button, which are
        // nulled just after.
        if (verifyPinDisposable != null) {
            verifyPinDisposable.dispose();
            verifyPinDisposable = null;
        }
        continueButton = null;
        progressBar = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        continueButton = view.findViewById(R.id.continueButton);
        progressBar = view.findViewById(R.id.pinProgressBar);
    }

    public void verifyPin(String pin) {

        // OkHttp's Credentials.basic builds a Basic authorization header value from the username
        // and password string resources.
        final String credentials = Credentials.basic(getString(R.string.username), getString(R.string.password));
        PinRequest request = getPinRequest(pin);

        final String verifyPinText = getString(R.string.verify_pin);

        Observable<PinResponse> o = vitalityDriveApiService.verifyPin(credentials, request, getString(R.string.verify_pin));
        // Results are observed on the main thread so the callbacks can touch views, while the
        // request is subscribed on the io scheduler. The last two arguments are the completion and
        // subscription consumers, which hide and show the loading state.
        verifyPinDisposable = o.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(pinResponse -> onPinVerified(verifyPinText, request, pinResponse), throwable -> {
                    handleError(null, throwable, true);
                    //Log Error
                    logRequest(getString(R.string.username), getString(R.string.password), verifyPinText, throwable, request.toString());

                    // Completion is never signalled after an error, so loading has to be ended
                    // here too.
                    finishLoading(progressBar, continueButton);
                }, this::onVerifyFinished, this::onVerifyStarted);
    }
}
