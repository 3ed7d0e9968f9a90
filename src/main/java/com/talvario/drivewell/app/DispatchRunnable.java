/*
 * Runnable that makes one deferred call chosen by kind, handing argument to target when run, so
 * the same class can be posted to any executor or handler. Both objects are cast only inside run,
 * so a wrong pairing shows up on whichever thread runs it.
 */
package com.talvario.drivewell.app;

import com.talvario.drivewell.api.model.SimpleContacts;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * Parameters come in the order target, kind, argument. Swapping target and argument still
     * compiles but fails when run.
     */
    public DispatchRunnable(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        Object argument = this.argument;
        Object target = this.target;
        // Kind 0 needs an InviteFriendsFragment with SimpleContacts; kind 1 an audio EventDispatcher
        // with DecoderCounters; others an RxDogTag SingleObserver whose delegate receives the
        // Disposable.
        switch (kind) {
            case 0:
                InviteFriendsFragment.onContactsLoaded((InviteFriendsFragment) target, (SimpleContacts) argument);
                return;
            case 1:
                AudioRendererEventListener.EventDispatcher dispatcher = (AudioRendererEventListener.EventDispatcher) target;
                DecoderCounters counters = (DecoderCounters) argument;
                dispatcher.enabled(counters);
                return;
            default:
                ((SingleObserver<?>) target).onSubscribe((Disposable) argument);
                return;
        }
    }
}
