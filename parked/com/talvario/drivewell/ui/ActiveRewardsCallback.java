package com.talvario.drivewell.ui;

import analytics.PlaybackListener;
import deferred.Deferred;
import deferred.Provider;
import io.reactivex.functions.Function;
import util.Operation;

import java.util.List;

/**
 * Shared callback whose behaviour depends on which interface method is called; owner and operand
 * are cast to whatever that method expects, so a mismatched pair fails with ClassCastException.
 */
public final class ActiveRewardsCallback
        implements Function, Operation.Listener, Deferred.Handler {
    public final int kind;
    public final Object owner;
    public final Object operand;

    public ActiveRewardsCallback(final Object targetFragment, final int kind, final Object arguments) {
        this.kind = kind;
        this.owner = targetFragment;
        this.operand = arguments;
    }

    @Override
    public final Object apply(final Object o) {
        // The unboxing of o requires a non-null Integer.
        return ((ActiveRewardsFragment) this.owner).insertRewards((List)this.operand, (Integer)o);
    }

    /**
     * Forwards to owner first, then operand, so both must implement Deferred.Handler.
     */
    @Override
    public final void handle(final Provider provider) {
        ((Deferred.Handler)this.owner).handle(provider);
        ((Deferred.Handler)this.operand).handle(provider);
    }

    @Override
    public final void invoke(final Object o) {
        // Every kind does the same here: it only checks that o is a non-null PlaybackListener.
        switch (this.kind) {
            default: {
                ((PlaybackListener)o).getClass();
                return;
            }
            case 1: {
                ((PlaybackListener)o).getClass();
                return;
            }
        }
    }
}
