/*
 * Collects a name and a mobile number, with a country code chosen from a spinner, and calls the
 * requestPin endpoint with them. onViewCreated keeps the continue button, progress bar and chosen
 * code in fields. requestPinFromForm reads the form and builds an RxJava request that runs on the
 * io scheduler and delivers to the main thread, then stores its LambdaObserver in subscription.
 * FinishLoadingRunnable reads progressBar and continueButton back from the fields on completion.
 * onDestroyView drops the view references and disposes the pending request.
 */
package app.screens;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;


import callbacks.ResultConsumer;

import com.talvario.drivewell.adapters.CountryAdapter;
import com.talvario.drivewell.adapters.RewardsTripClickListener;
import com.talvario.drivewell.api.CountryService;
import com.talvario.drivewell.api.model.Country;
import com.talvario.drivewell.api.request.RequestPinRequest;
import com.talvario.drivewell.app.DwFragment;

import handlers.SubscribeHandler;

import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.observers.LambdaObserver;

import java.util.List;

import za.co.vitalitydrive.avis.R;

public class MobileNumberFragment extends DwFragment {
    public static final int NO_FLAG = 0;
    /**
     * Code returned by CountryService.getCode for the selected position; requestPinFromForm
     * combines it with the typed number.
     */
    public String countryCode;

    public Button continueButton;
    public ProgressBar progressBar;
    /**
     * Observer of the latest PIN request, disposed and cleared in onDestroyView.
     */
    public LambdaObserver subscription;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mLayoutResId = R.layout.fragment_mobile_number;
        mTitleResId = R.string.menu_mobile_number;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The view fields are nulled because the fragment can outlive its view.
        continueButton = null;
        progressBar = null;
        LambdaObserver observer = this.subscription;
        if (observer != null) {
            // Disposing cuts off the request's callbacks; setting the field to null marks that
            // nothing is pending.
            DisposableHelper.dispose(observer);
            this.subscription = null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Removes the toolbar navigation icon on every resume; back goes through onBackPressed,
        // which closes the activity.
        mActivity.getToolbar().setNavigationIcon(null);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        continueButton = view.findViewById(R.id.continueButton);
        progressBar = view.findViewById(R.id.loginProgressBar);
        continueButton.setOnClickListener(new RewardsTripClickListener(this, 4, view));
        final TextView codeView = view.findViewById(R.id.code);

        Spinner spinner = view.findViewById(R.id.countries_spinner);
        final CountryService countryService = getCountryService(this);
        final List<Country> countries = countryService.getCountries();
        CountryAdapter adapter = new CountryAdapter(requireContext(), countries);
        spinner.setAdapter(adapter);
        // Until onItemSelected fires, countryCode holds the code of position 0, whichever position
        // the initial_country resource selects.
        spinner.setSelection(getResources().getInteger(R.integer.initial_country));
        // With a null country list, countryCode stays null and the label is left unchanged.
        if (countries != null) {
            countryCode = countryService.getCode(0);
            codeView.setText("(" + countryCode + ")");
        }

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each selection fetches the service again through the static accessor; code X is
                // shown as (X).
                countryCode = getCountryService(MobileNumberFragment.this).getCode(position);
                String display = "(" + countryCode + ")";
                codeView.setText(display);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Static, taking the fragment explicitly; view must be the root that holds nameEditText and
     * mobileNumberEditText. If either field is empty, nothing is sent and no feedback is given.
     */
    public static void requestPinFromForm(MobileNumberFragment mobileNumberFragment, View view) {
        String name = ((EditText) view.findViewById(R.id.nameEditText)).getText().toString();
        String mobileNumber = ((EditText) view.findViewById(R.id.mobileNumberEditText)).getText().toString();
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(mobileNumber)) {
            // The typed number is replaced by the result of r_2.e applied to countryCode and that
            // number; this value goes into the request and to the success consumer.
            mobileNumber = androidx.recyclerview.widget.r_2.e(new StringBuilder(),
                    mobileNumberFragment.countryCode, mobileNumber);

            // Basic credentials come from the username and password string resources, and the
            // third argument is the request_pin string resource. subscribeOn(io) runs the call off
            // the main thread, and observeOn(mainThread) delivers results where views can be
            // touched.
            io.reactivex.Observable request = mobileNumberFragment.vitalityDriveApiService.requestPin(okhttp3.Credentials.basic(
                    mobileNumberFragment.getString(R.string.username),
                    mobileNumberFragment.getString(R.string.password)),
                    new RequestPinRequest(mobileNumber, name, null),
                    mobileNumberFragment.getString(R.string.request_pin)).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io());
            ResultConsumer onSuccess = new ResultConsumer(mobileNumberFragment, 4, mobileNumber);
            androidx.compose.ui.graphics.colorspace.r_2 onError = new androidx.compose.ui.graphics.colorspace.r_2(8, mobileNumberFragment);
            FinishLoadingRunnable onComplete = new FinishLoadingRunnable(mobileNumberFragment);
            SubscribeHandler onSubscribe = new SubscribeHandler(7, mobileNumberFragment);
            // LambdaObserver takes its handlers in the order success, error, completion and
            // subscription, so FinishLoadingRunnable is the completion action.
            LambdaObserver observer = new LambdaObserver<>(onSuccess, onError, onComplete, onSubscribe);
            request.subscribe(observer);
            // Stored after subscribe so onDestroyView can dispose it; a second press replaces the
            // field with the newer observer.
            mobileNumberFragment.subscription = observer;
        }
    }

    @Override
    public final boolean onBackPressed() {
        // Back closes the whole activity and returns true to mark the event as consumed.
        mActivity.finish();
        return true;
    }

    /**
     * Static accessor that the anonymous spinner listener uses to reach the inherited
     * countryService field.
     */
    public static CountryService getCountryService(MobileNumberFragment fragment) {
        return fragment.countryService;
    }
}
