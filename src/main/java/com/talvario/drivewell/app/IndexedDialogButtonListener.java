/*
 * Dispatches a dialog button press by the stored index: 0 hands the dialog and button to the
 * tag-activation screen, 1 dismisses the wallet-locked dialog, and every other index retries from
 * the manual linking screen. The target must have the type its index expects, or the cast throws
 * when the button is pressed.
 */
package com.talvario.drivewell.app;

import android.content.DialogInterface;

import com.talvario.drivewell.dialog.WalletLockedDialog;
import com.talvario.drivewell.ui.ManualLinkingActivity;

public final class IndexedDialogButtonListener implements DialogInterface.OnClickListener {
    public final int index;
    public final Object target;

    public IndexedDialogButtonListener(int i, Object obj) {
        this.index = i;
        this.target = obj;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.index) {
            case 0:
                ((TagActivationRunningFragment) this.target).dismissAndGoBack(dialogInterface, i);
                return;
            case 1:
                ((WalletLockedDialog) this.target).dismiss();
                return;
            default:
                ((ManualLinkingActivity) this.target).onFailedDialogRetry(dialogInterface, i);
        }
    }
}
