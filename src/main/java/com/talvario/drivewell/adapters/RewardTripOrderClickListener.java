/*
 * Dispatches a click by the stored kind to one of three handlers, casting the target and argument
 * for each and passing the view. Kind 0 sends a claimed voucher to the rewards adapter's voucher
 * handler, and kind 1 sends a trip to the trip adapter's bulk checkbox handler. All other kinds
 * reach the order-sensors handler.
 */
package com.talvario.drivewell.adapters;

import android.view.View;
import android.widget.Button;

import com.talvario.drivewell.api.model.ClaimedVoucher;
import com.talvario.drivewell.types.groups.Drive;
import com.talvario.drivewell.ui.OrderSensorsFragment;

public final class RewardTripOrderClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object argument;

    public RewardTripOrderClickListener(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object argument = this.argument;
        Object target = this.target;
        switch (kind) {
            case 0:
                ((RedeemableRewardsAdapter) target).handleVoucherClick((ClaimedVoucher) argument, view);
                return;
            case 1:
                ((TripAdapter) target).onBulkCheckBoxClicked((Drive) argument, view);
                return;
            default:
                ((OrderSensorsFragment) argument).onOrderButtonClick((Button) target, view);
                return;
        }
    }
}
