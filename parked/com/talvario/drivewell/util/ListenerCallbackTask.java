package com.talvario.drivewell.util;

import com.talvario.sdk.types.DateTimePosition;
import com.google.android.exoplayer2.source.i_2;
import com.google.android.exoplayer2.w0_2;
import com.google.common.collect.ImmutableList;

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
        // Only 0 selects the geocode lookup. Every other selector runs the default branch, with
        // casts checked only at run time.
        switch (selector) {
            case 0:
                GeocodeUtil.handleGeoLocationLookup((GeocodeUtil) target, (DateTimePosition) payload, (GeocodeUtil.GeoLocationListener) callback);
                break;
            default: {
                w0_2 owner = (w0_2) target;
                ImmutableList.Builder builder = (ImmutableList.Builder) payload;
                i_2.b_2 periodArgument = (i_2.b_2) callback;
                // The list is built when the task runs, not when it is queued, so later additions
                // to the builder are included.
                ImmutableList list = builder.build();
                owner.c.R(list, periodArgument);
                break;
            }
        }
    }
}
