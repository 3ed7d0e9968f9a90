package com.talvario.drivewell.util;

import com.talvario.sdk.types.DateTimePosition;

// Runs one of several deferred calls, chosen by the selector, with the given arguments
public final class ListenerCallbackTask implements Runnable {
    public final int selector;
    public final Object target;
    public final Object payload;
    public final Object callback;

    public ListenerCallbackTask(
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
        // Only 0 selects the geocode lookup. The other kind R8 merged in here is ExoPlayer's own
        // queue-update lambda (MediaPeriodQueue), which runs from the served library's classes.
        switch (selector) {
            case 0:
                GeocodeUtil.lookupCityFromLocation((GeocodeUtil) target, (DateTimePosition) payload, (GeocodeUtil.GeoLocationListener) callback);
                break;
            default:
                break;
        }
    }
}
