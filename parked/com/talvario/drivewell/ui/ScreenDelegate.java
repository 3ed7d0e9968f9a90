package com.talvario.drivewell.ui;

import callbacks.AnnouncementViewHolderHost;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * Both methods pass owner and the value straight to static helpers.
 */
public final class ScreenDelegate implements Consumer, Function {
    public final AnnouncementViewHolderHost owner;

    public ScreenDelegate(final AnnouncementViewHolderHost owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(final Object o) {
        // Called on success with the emitted value.
        OrderSensorsFragment.invokeSuccess(this.owner, o);
    }

    @Override
    public final Object apply(final Object o) {
        return ScanQRCodeActivity.mapSetVehicleCellularTagResponse(this.owner, o);
    }
}
