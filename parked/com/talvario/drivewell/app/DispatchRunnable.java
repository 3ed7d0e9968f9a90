package com.talvario.drivewell.app;

import com.talvario.drivewell.api.model.SimpleContacts;
import com.google.android.exoplayer2.audio.b_2;
import com.uber.rxdogtag.d;

import io.reactivex.disposables.Disposable;

import q5.e_2;

/**
 * Argument order in the constructor is target, kind, argument, unlike the kind-first classes in
 * this package.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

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
        // Kind 0 needs an InviteFriendsFragment with SimpleContacts; kind 1 a b_2.a_2 with e_2
        // counters; others a d whose observer receives the Disposable.
        switch (kind) {
            case 0:
                InviteFriendsFragment.onContactsLoaded((InviteFriendsFragment) target, (SimpleContacts) argument);
                return;
            case 1:
                b_2.a_2 dispatcher = (b_2.a_2) target;
                e_2 counters = (e_2) argument;
                dispatcher.b.s(counters);
                return;
            default:
                ((d) target).c.onSubscribe((Disposable) argument);
                return;
        }
    }
}
