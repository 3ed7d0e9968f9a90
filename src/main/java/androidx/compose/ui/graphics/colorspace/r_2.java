package androidx.compose.ui.graphics.colorspace;

import app.screens.MobileNumberFragment;
import io.reactivex.functions.Consumer;

/**
 * The app's R8-merged Rx error step, chosen by kind. Kind 8: the PIN request failed, so the
 * mobile number form ends its loading state and shows the server's error.
 */
public final class r_2 implements Consumer<Throwable> {
    public final int kind;
    public final Object owner;

    public r_2(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void accept(Throwable t) {
        switch (kind) {
            case 8:
                MobileNumberFragment fragment = (MobileNumberFragment) owner;
                fragment.finishLoading(fragment.progressBar, fragment.continueButton);
                fragment.handleError(null, t, true);
                return;
            default:
                throw new IllegalArgumentException("No error step of kind " + kind);
        }
    }
}
