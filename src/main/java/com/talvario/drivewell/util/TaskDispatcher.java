package com.talvario.drivewell.util;

import java.util.List;

// Runs one of several deferred calls, chosen by the selector, with the given arguments
public final class TaskDispatcher implements Runnable {
    /**
     * The selector picks the call.
     */
    public final int selector;
    public final Object target;
    public final Object payload;
    public final Object callback;

    public TaskDispatcher(
            int selector,
            Object target,
            Object payload,
            Object callback) {
        this.selector = selector;
        this.target = target;
        this.payload = payload;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Only 0 is the app's address lookup. The other kinds R8 merged in here are ExoPlayer's
        // audio event dispatch and Firebase Messaging's own lambdas, which run from the served
        // libraries' classes.
        switch (selector) {
            case 0:
                GeocodeUtil.setAddressesOnDrives((GeocodeUtil) target, (List) payload, (GeocodeUtil.AddressCompleteListener) callback);
                break;
            default:
                break;
        }
    }
}
