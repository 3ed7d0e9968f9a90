package com.talvario.drivewell.widgets;

import android.content.DialogInterface;

/**
 * Routes dialog clicks by index to static handlers that need no target; index 0 is the rating
 * prompt's "remind me later".
 */
public final class RemindLaterListener implements DialogInterface.OnClickListener {
    public final int index;

    public RemindLaterListener(int index) {
        this.index = index;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (index) {
            default:
                RatingDialog.onRemindLaterClicked(dialogInterface, which);
        }
    }
}
