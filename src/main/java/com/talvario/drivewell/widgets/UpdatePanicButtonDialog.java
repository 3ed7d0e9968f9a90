package com.talvario.drivewell.widgets;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.DialogClickDispatcher2;
import com.talvario.drivewell.app.IndexedDialogListener;
import com.talvario.drivewell.util.new_panic_flow.PanicConfiguration;

/**
 * Settings' panic button choice: turn the power-button panic alert on (positive) or off
 * (negative); cancel leaves it as it is.
 */
public class UpdatePanicButtonDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.panic_button_screen_title)
                .setMessage(R.string.panic_alert_message)
                .setPositiveButton(R.string.yes, new DialogClickDispatcher2(3, this))
                .setNegativeButton(R.string.no, new DialogClickDispatcher2(3, this))
                .setNeutralButton(R.string.cancel, new IndexedDialogListener(3))
                .create();
    }

    /** On or off: the positive button turns the panic button on, the negative one off. */
    public static void onPanicButtonDialogClick(UpdatePanicButtonDialog fragment, DialogInterface dialog, int which) {
        PanicConfiguration.setPanicEnabled(which == DialogInterface.BUTTON_POSITIVE);
        dialog.dismiss();
    }

    /** Cancel: nothing changes. */
    public static void handleDialogClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
