/*
 * Routes a dialog click using two stored objects whose types depend on kind. For kind 0, target is
 * the app object and extra the TagLinkingDialog to link a tag through. For any other kind, target
 * is a trip view holder and extra the Drive passed to its transportation confirmation.
 */
package com.talvario.drivewell.dialog;

import android.content.DialogInterface;

import com.talvario.drivewell.app.DwApp;
import com.talvario.drivewell.types.groups.Drive;
import com.talvario.drivewell.ui.adapters.TripAdapterViewHolder;

public final class TripDialogClickListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final int kind;
    /**
     * Second payload, cast at click time; like target, its type must match kind.
     */
    public final Object extra;

    public TripDialogClickListener(Object target, int kind, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                TagLinkingDialog.linkTag((DwApp) target, (TagLinkingDialog) extra, dialog, which);
                return;
            default:
                ((TripAdapterViewHolder) target).onTransportationDialogConfirmed((Drive) extra, dialog, which);
                return;
        }
    }
}
