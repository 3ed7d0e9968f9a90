package com.talvario.drivewell.announcements.ui;

import android.content.DialogInterface;

import com.talvario.drivewell.app.SettingsFragment;
import com.talvario.drivewell.dialog.ClaimVoucherDialog;
import com.talvario.drivewell.secondary_driver.ui.add_driver.AddSecondaryDriverFragment;
import com.talvario.drivewell.ui.ManualLinkingActivity;

/**
 * Dialog click listener that forwards the click to one of several targets, chosen by type.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final Object target;

    /**
     * The type value selects which target the click is forwarded to, so it must agree with the
     * class of target or the cast in onClick fails.
     */
    public DialogClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dlg, int id) {
        // Types 0 to 4 each cast target to a specific class.
        switch (type) {
            case 0:
                ((AnnouncementsFragment) target).handleErrorDialogClick(dlg, id);
                break;
            case 1:
                ((SettingsFragment) target).onForgetMeCancelled(dlg, id);
                break;
            case 2:
                ((ClaimVoucherDialog) target).dismiss();
                break;
            case 3:
                ((AddSecondaryDriverFragment) target).onErrorDialogDismissed(dlg, id);
                break;
            // Type 4 and above; the scanner's own dialog listener R8 merged in here runs from the
            // served zxing library.
            default:
                ((ManualLinkingActivity) target).onFailedDialogCancelled(dlg, id);
        }
    }
}
