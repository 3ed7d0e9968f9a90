package com.talvario.drivewell.widgets;

import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;

/**
 * The dialog offered when the user goes on without granting permissions; its button only closes
 * it (FragmentDialogClickListener kind 1).
 */
public class SkipPermissionsDialog extends DialogFragment {

    public static void dismissDialog(SkipPermissionsDialog fragment, DialogInterface dialog, int which) {
        fragment.dismiss();
    }
}
