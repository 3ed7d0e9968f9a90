package galdalio;

import androidx.fragment.app.Fragment;

import com.instabug.library.core.ui.BaseContract;

/**
 * A View for the instabug dialog
 *
 */
public interface GaldaLioView extends BaseContract.View<Fragment> {

    /**
     * Shows the default logo on the dialog header
     */
    void showDefaultLogo();

    /**
     * Shows WhiteLabeled logo instead of the default logo on the dialog header
     */
    void showWhiteLabelLogo();

    /**
     * Resets the views before branding is applied
     */
    void resetViews();


}
