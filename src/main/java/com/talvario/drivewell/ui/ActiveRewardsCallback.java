/*
 * Serves three callback interfaces from one pair of stored objects. apply passes the operand list
 * and the incoming Integer to the owner fragment's insertRewards. handle forwards one provider to
 * both stored objects. invoke uses no stored state, and kind is read only there.
 */
package com.talvario.drivewell.ui;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import io.reactivex.functions.Function;

import java.util.List;

public final class ActiveRewardsCallback
        implements Function, ListenerSet.Event, Deferred.DeferredHandler {
    public final int kind;
    public final Object owner;
    public final Object operand;

    public ActiveRewardsCallback(final Object targetFragment, final int kind, final Object arguments) {
        this.kind = kind;
        this.owner = targetFragment;
        this.operand = arguments;
    }

    @Override
    public final Object apply(final Object o) throws Exception {
        // Throws ClassCastException unless the incoming value is an Integer and the operand a
        // List; the result is whatever insertRewards returns.
        return ((ActiveRewardsFragment) this.owner).insertRewards((List)this.operand, (Integer)o);
    }

    /**
     * Forwards to owner first, then operand, so both must implement Deferred.DeferredHandler.
     */
    @Override
    public final void handle(final Provider provider) {
        ((Deferred.DeferredHandler)this.owner).handle(provider);
        ((Deferred.DeferredHandler)this.operand).handle(provider);
    }

    @Override
    public final void invoke(final Object o) {
        // Every kind does the same here: it only checks that o is a non-null Player.Listener.
        switch (this.kind) {
            default: {
                ((Player.Listener)o).getClass();
                return;
            }
            case 1: {
                ((Player.Listener)o).getClass();
                return;
            }
        }
    }
}
