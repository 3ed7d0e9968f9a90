package galdalio;

import com.instabug.library.Feature;
import com.instabug.library.core.InstabugCore;
import com.instabug.library.core.ui.BasePresenter;

/**
 * The {@link BasePresenter} that is responsible for dynamic branding of views
 */
public final class BrandingPresenter extends BasePresenter {

    /**
     * Instantiates a new {@link BrandingPresenter}
     *
     * @param view the {@link GaldaLioView} to be branded
     */
    public BrandingPresenter(GaldaLioView view) {
        super(view);
    }

    /**
     * Applies branding to the passed {@link GaldaLioView}
     */
    public void applyBranding() {
        // Nothing happens once the weakly held view is gone.
        GaldaLioView activity = this.view != null ? (GaldaLioView) this.view.get() : null;
        if (activity != null) {
            if (view != null) {
                GaldaLioView dialog = (GaldaLioView) view.get();
                if (dialog != null) {
                    // Views are reset before the logo is chosen, so branding starts from a clean
                    // state.
                    dialog.resetViews();
                }
            }
            // Only the ENABLED state counts; any other state shows the default logo.
            boolean isWhiteLabelingEnabled = Feature.State.ENABLED == InstabugCore.getFeatureState(Feature.WHITE_LABELING);
            if (isWhiteLabelingEnabled) {
                activity.showWhiteLabelLogo();
            } else {
                activity.showDefaultLogo();
            }

        }
    }
}
