/*
 * Routes a dialog button press to one of four screens, picked by type, casting target to the class
 * that screen requires.
 */
package com.talvario.drivewell.app;

import android.content.DialogInterface;

import com.talvario.drivewell.dialog.PhoneNotPresentDialog;
import com.talvario.drivewell.secondary_driver.ui.onboarding.SecondaryDriverOnBoardingFragment;

public final class DialogClickDispatcher implements DialogInterface.OnClickListener {
    public final int type;
    public final Object target;

    public DialogClickDispatcher(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Cases are tested in the order 1, 0, 2. Any value other than these, including negatives,
        // falls to the secondary-driver onboarding handler.
        switch (type) {
            case 1: {
                LinkTagScanFragment.onQueryCancelClick((LinkTagScanFragment) target, dialog, which);
                break;
            }
            case 0: {
                ((DwApp) target).showFragment("HaveQueryFragment");
                dialog.dismiss();
                break;
            }
            case 2: {
                ((PhoneNotPresentDialog) target).openSettingsOrPermissions(dialog, which);
                break;
            }
            default: {
                ((SecondaryDriverOnBoardingFragment) target).onErrorDialogClicked(dialog, which);
                break;
            }
        }
    }
}
