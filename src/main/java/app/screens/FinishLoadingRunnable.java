/*
 * Serves as the onComplete action of the PIN request observer built in MobileNumberFragment,
 * passing that fragment's progressBar and continueButton to its finishLoading.
 */
package app.screens;

public final class FinishLoadingRunnable implements io.reactivex.functions.Action {
    public final MobileNumberFragment fragment;

    public FinishLoadingRunnable(MobileNumberFragment mobileNumberFragment) {
        this.fragment = mobileNumberFragment;
    }

    @Override
    public final void run() {
        MobileNumberFragment mobileNumberFragment = this.fragment;
        mobileNumberFragment.finishLoading(mobileNumberFragment.progressBar, mobileNumberFragment.continueButton);
    }
}
