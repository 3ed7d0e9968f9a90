/*
 * Shows the terms text as HTML with a consent checkbox and an accept button, and sends the user's
 * choice to the lead-process endpoint. A click reaches processAcceptTerms through
 * SettingsTermsClickListener and the static onAcceptTermsClicked bridge. The request runs on an io
 * thread, and the button is swapped for a progress bar while it is in flight. A response marks the
 * privacy policy accepted and calls openTabFragment. onStart skips straight to TabFragment for an
 * authenticated user who has already accepted, and onDestroyView clears the subscriptions gathered
 * in compositeDisposable.
 */
package com.talvario.drivewell.app;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.adapters.SettingsTermsClickListener;
import com.talvario.drivewell.api.request.ProcessLeadRequest;
import com.talvario.drivewell.api.response.BaseResponse;
import com.talvario.sdk.types.AppAnalyticsScreenDefault;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class TermsFragment extends DwFragment {



    /**
     * Static entry point so a listener outside this class can start the private accept flow; it
     * needs the views set in onViewCreated, since the callbacks toggle acceptTerms and
     * acceptTermsProgress.
     */
    public static void onAcceptTermsClicked(TermsFragment fragment, CheckBox checkbox, View view) {
        fragment.processAcceptTerms(checkbox, view);
    }

    protected CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Token, user id and URL are read once, before the call, so the logRequest calls in both
     * callbacks report the values the request was sent with.
     */
    private void processAcceptTerms(CheckBox checkBox, View view){

        final String token = spService.getToken();
        final String userId = spService.getAppUserId();
        final String url = getString(R.string.lead_process);
        // The request carries whether the box is ticked at the moment of the click; onViewCreated
        // ticks it by default.
        final ProcessLeadRequest leadRequest = new ProcessLeadRequest(checkBox.isChecked());

        vitalityDriveApiService.leadProcess(leadRequest, url)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<BaseResponse>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Keeping the disposable lets onDestroyView cut the subscription off if
                        // the view goes away mid-request.
                        compositeDisposable.add(d);
                        acceptTermsProgress.setVisibility(View.VISIBLE);
                        acceptTerms.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        // Storing acceptance here is what lets onStart skip this screen on a later
                        // start.
                        spService.setPrivacyPolicy(true);
                        openTabFragment();
                        // A null throwable marks this log entry as a success.
                        logRequest(userId,  token,  url,  null, leadRequest.toString());
                    }

                    @Override
                    public void onError(Throwable throwable) {

                        // The controls are handed back first so the user can retry once
                        // handleError has reported the failure.
                        finishLoading(acceptTermsProgress, acceptTerms);
                        handleError(null, throwable, true);
                        logRequest(userId,  token,  url,  throwable, leadRequest.toString());
                    }

                    @Override
                    public void onComplete() {
                        // On success the controls are handed to finishLoading here, after onNext
                        // has already run.
                        finishLoading(acceptTermsProgress, acceptTerms);

                    }

                });
    }

    /**
     * Does nothing in this class; onNext calls it once acceptance is recorded.
     */
    public void openTabFragment()   {
    }

    protected Button acceptTerms;
    protected ProgressBar acceptTermsProgress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLayoutResId = R.layout.fragment_terms;
        mTitleResId = R.string.menu_terms;
        mScreen = AppAnalyticsScreenDefault.TERMS;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String html = getResources().getString(R.string.terms);
        TextView tv = (TextView) mFragmentView.findViewById(R.id.terms);
        tv.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT));


        // show the connected layout only when enabled
        boolean connectedByAvisOn = getResources().getBoolean(R.bool.enableConnectedByAvis);
        view.findViewById(R.id.connectedLayout).setVisibility(connectedByAvisOn ? View.VISIBLE : View.GONE);


        acceptTermsProgress = (ProgressBar) mFragmentView.findViewById(R.id.acceptTermsProgress);
        CheckBox checkbox = (CheckBox) mFragmentView.findViewById(R.id.terms_check_box);
        // Consent starts ticked, so pressing accept without touching the box sends true.
        checkbox.setChecked(true);
        acceptTerms = view.findViewById(R.id.acceptTerms);
        acceptTerms.setOnClickListener(new SettingsTermsClickListener(this, 3, checkbox));
    }

    @Override
    public void onStart() {
        super.onStart();

        // Both conditions are needed: an accepted policy without authentication keeps the user on
        // this screen.
        boolean isAuthenticated = getModel().isAuthenticated();
        boolean isPrivacyPolicyAccepted = spService.isPrivacyPolicyAccepted();
        if (isAuthenticated && isPrivacyPolicyAccepted) {
            mActivity.showFragment("TabFragment");
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (compositeDisposable != null)    {
            compositeDisposable.clear();
        }

    }
}
