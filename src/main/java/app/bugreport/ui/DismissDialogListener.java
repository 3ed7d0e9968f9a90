/*
 * Dialog click listener that dismisses the dialog for any button, ignoring which one was pressed.
 */
package app.bugreport.ui;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }
