package com.talvario.drivewell.app;

import android.view.View;

import com.talvario.drivewell.ui.WalletSuccessFragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.Date;

/**
 * Routes a click to one of two fragments, each handler also receiving a stored value whose
 * expected class depends on type.
 */
public final class DateOrSheetClickListener implements View.OnClickListener {
    public final int type;

    public final DwFragment fragment;

    public final Object value;

    /**
     * The parameter order (fragment, value, type) differs from the field order, so callers must
     * pass type last.
     */
    public DateOrSheetClickListener(DwFragment fragment, Object value, int type) {
        this.type = type;
        this.fragment = fragment;
        this.value = value;
    }

    @Override
    public final void onClick(View v) {
        // Type 0 requires a TripListFragment with a Date value. Any other type requires a
        // WalletSuccessFragment with a BottomSheetDialog value.
        switch (type) {
            case 0: {
                ((TripListFragment) fragment).dismissRecordingHint((Date) value, v);
                break;
            }
            default: {
                ((WalletSuccessFragment) fragment).shareSerial((BottomSheetDialog) value, v);
                break;
            }
        }
    }
}
