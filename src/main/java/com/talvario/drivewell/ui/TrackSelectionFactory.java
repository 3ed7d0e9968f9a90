package com.talvario.drivewell.ui;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import io.reactivex.functions.Function;

import java.util.List;

/**
 * kind-free adapter; each interface method reads owner and operand as its own types.
 */
public final class TrackSelectionFactory implements Function, SynchronizationGuard.CriticalSection {
    public final Object owner;
    public final Object operand;

    public TrackSelectionFactory(final Object targetFragment, final Object arguments) {
        this.owner = targetFragment;
        this.operand = arguments;
    }

    @Override
    public final Object apply(final Object o) throws Exception {
        // o is unboxed, so it must be a non-null Integer.
        return ((ContactUsFragment) this.owner).insertCategories((List)this.operand, (Integer)o);
    }

    @Override
    public final Object execute() {
        return null;
    }
}
