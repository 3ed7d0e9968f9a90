/*
 * Terms screen variant whose accept step asks the API service to load the end of the program and
 * hands the reply to EndProgramObserver, which routes the user onward. Static accessors expose the
 * inherited progress bar, accept button and composite disposable to that observer. Back always
 * returns to the welcome screen.
 */
package app.screens;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.talvario.drivewell.app.TermsFragment;
import com.talvario.drivewell.app.ViewClickDispatcher;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import za.co.vitalitydrive.avis.R;


public class TermsAcceptFragment extends TermsFragment {

    // Accessors for the inherited views and disposables, used by EndProgramObserver
    public static ProgressBar getAcceptTermsProgress(TermsAcceptFragment fragment) {
        return fragment.acceptTermsProgress;
    }

    public static Button getAcceptTerms(TermsAcceptFragment fragment) {
        return fragment.acceptTerms;
    }

    public static CompositeDisposable getCompositeDisposable(TermsAcceptFragment fragment) {
        return fragment.compositeDisposable;
    }

    /**
     * Returns the same field as getAcceptTermsProgress. The observer's onSubscribe uses this pair
     * of accessors while onComplete uses the other pair.
     */
    public static ProgressBar getProgressBar(TermsAcceptFragment fragment) {
        return fragment.acceptTermsProgress;
    }

    public static Button getAcceptButton(TermsAcceptFragment fragment) {
        return fragment.acceptTerms;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The base setup runs first, then the decline button is wired to a dispatcher that
        // receives this fragment.
        view.findViewById(R.id.declineTerms).setOnClickListener(new ViewClickDispatcher(9, this));
    }

    @Override
    public final void openTabFragment() {
        // A new plain Object is passed as the first argument. The reply is observed on the main
        // thread, and the observer adds its own disposable to this fragment's composite.
        vitalityDriveApiService.loadEndProgram(new Object(), getString(R.string.load_end_program))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new EndProgramObserver(this));
    }

    @Override
    public final boolean onBackPressed() {
        mActivity.showFragment("WelcomeFragment");
        return true;
    }
}
