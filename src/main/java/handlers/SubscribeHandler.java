package handlers;

import app.screens.MobileNumberFragment;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Rx subscribe step chosen by kind. Kind 7: the PIN request started, so the mobile number form
 * shows its progress bar in place of the continue button.
 */
public final class SubscribeHandler implements Consumer<Disposable> {
    public final int kind;
    public final Object owner;

    public SubscribeHandler(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void accept(Disposable disposable) {
        switch (kind) {
            case 7:
                MobileNumberFragment fragment = (MobileNumberFragment) owner;
                fragment.startLoading(fragment.progressBar, fragment.continueButton);
                return;
            default:
                throw new IllegalArgumentException("No subscribe step of kind " + kind);
        }
    }
}
