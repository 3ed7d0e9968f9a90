package com.talvario.drivewell.util;

import android.content.Intent;

import com.google.android.exoplayer2.n0_2;
import com.google.firebase.messaging.i_2;

import f7.g0_2;

import java.util.List;

import q5.g_2;

// Runs one of several deferred calls, chosen by the selector, with the given arguments
public final class TaskDispatcher implements Runnable {
    /**
     * The selector picks the call. Any value other than 0 or 1 falls to the default branch, so a
     * wrong selector still runs that call.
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
        // The target, payload and callback fields are cast per branch. Fields that do not match
        // the selector fail with ClassCastException when run, not at construction.
        switch (selector) {
            case 0:
                GeocodeUtil.handleAddressLookup((GeocodeUtil) target, (List) payload, (GeocodeUtil.AddressCompleteListener) callback);
                break;
            case 1: {
                com.google.android.exoplayer2.audio.b_2.a_2 audioDispatcher =
                        (com.google.android.exoplayer2.audio.b_2.a_2) target;
                n0_2 firstArgument = (n0_2) payload;
                g_2 secondArgument = (g_2) callback;
                // The field is read before the call, which may trigger loading of its class first.
                int ignored = g0_2.a;
                audioDispatcher.b.p(firstArgument, secondArgument);
                break;
            }
            default:
                i_2.b((i_2)target, (Intent)payload, (p8.i_2)callback);
                break;
        }
    }
}
