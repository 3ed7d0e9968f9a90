/*
 * Routes a dialog button press either to the support-response handler or to the protected-apps
 * prompt, using type to choose.
 */
package com.talvario.drivewell.app;

import android.content.DialogInterface;

public final class ContactDialogClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final Object target;
    public ContactDialogClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // With type 0 target must be a ContactUsByEmailFragment. With any other value it must be a
        // TabActivity, whose handler ignores the dialog and button.
        switch (type) {
            case 0: {
                ContactUsByEmailFragment.onSupportResponseDialogOk((ContactUsByEmailFragment) target, dialog, which);
                break;
            }
            default: {
                ((TabActivity) target).huaweiProtectedApps();
                break;
            }
        }
    }
}
