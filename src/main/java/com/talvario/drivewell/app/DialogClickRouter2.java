/*
 * Holds a kind and a target fixed at construction, and on each click casts the target to the type
 * that kind expects. Kind 0 opens the app's store page through a market URI; 1 and every other
 * value pass the dialog and button index to a settings or trip-detail handler.
 */
package com.talvario.drivewell.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

// Routes a dialog click to the screen handler selected by kind.
public final class DialogClickRouter2 implements DialogInterface.OnClickListener {

    public final int kind;
    public final Object target;

    public DialogClickRouter2(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int kind = this.kind;
        Object obj = this.target;
        switch (kind) {
            case 0:
                ((DwApp) obj).startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + ((DwApp) obj).getPackageName())));
                // Only kind 0 dismisses the dialog here.
                dialogInterface.dismiss();
                return;
            case 1:
                ((SettingsFragment) obj).onDeregisterConfirmed(dialogInterface, i);
                return;
            default:
                ((TripDetailActivity) obj).showFeedbackDialogContent(dialogInterface, i);
                return;
        }
    }
}
