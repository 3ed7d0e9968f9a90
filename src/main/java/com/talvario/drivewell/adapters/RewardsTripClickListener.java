/*
 * Routes a View click to one of five handlers by type, passing both a target and a second value
 * fixed at construction, each cast to the type its handler expects. Any type other than 0 to 3
 * falls to the mobile-number branch.
 */
package com.talvario.drivewell.adapters;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.screens.MobileNumberFragment;
import com.talvario.drivewell.announcements.data.model.AnnouncementContent;
import com.talvario.drivewell.api.response.Current;
import com.talvario.drivewell.app.TripListFragment;
import com.talvario.drivewell.ui.WalletSuccessFragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.Date;

/** Forwards a click to the handler chosen by {@code type}, passing {@code target} and {@code value}. */
public final class RewardsTripClickListener implements View.OnClickListener {

    public final int type;
    public final Object target;
    public final Object value;

    public RewardsTripClickListener(Object target, int type, Object value) {
        this.type = type;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                RewardsAdapter.onCurrentItemClicked((RewardsAdapter) target, (Current) value, v);
                break;
            case 1:
                ((Function1<AnnouncementContent, Unit>) target).invoke((AnnouncementContent) value);
                break;
            case 2:
                ((TripListFragment) target).dismissLabelHint((Date) value, v);
                break;
            case 3:
                ((WalletSuccessFragment) target).copySerial((BottomSheetDialog) value, v);
                break;
            default:
                // The stored value, cast to View, is what gets passed; the clicked view v is not
                // forwarded.
                MobileNumberFragment.requestPinFromForm((MobileNumberFragment) target, (View) value);
                break;
        }
    }
}
