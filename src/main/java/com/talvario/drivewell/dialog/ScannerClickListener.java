/*
 * Handles a dialog click for one of three fragments chosen by kind. Kind 0 calls UpdateAppDialog's
 * later action and kind 1 confirms a secondary-driver removal. Any other kind opens the scanner
 * activity from a LinkSensorScanFragment.
 */
package com.talvario.drivewell.dialog;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.talvario.drivewell.secondary_driver.ui.edit.EditSecondaryFragment;
import com.talvario.drivewell.ui.CustomScannerActivity;

import app.screens.LinkSensorScanFragment;

public final class ScannerClickListener implements DialogInterface.OnClickListener {
    public final Fragment target;
    public final int kind;

    public ScannerClickListener(Fragment target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                ((UpdateAppDialog) target).dismissOnLater(dialog, which);
                return;
            case 1:
                ((EditSecondaryFragment) target).onConfirmRemoveDialog(dialog, which);
                return;
            default:
                LinkSensorScanFragment fragment = (LinkSensorScanFragment) target;
                // 123 is the request code for the scanner result
                fragment.mActivity.startActivityForResult(new Intent(fragment.mActivity, CustomScannerActivity.class), 123);
                // Dismissed after the launch request so the dialog does not stay over the scanner
                // screen.
                dialog.dismiss();
                return;
        }
    }
}
