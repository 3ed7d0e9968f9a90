package com.talvario.drivewell.ui;

import androidx.activity.f_2;

import com.uber.rxdogtag.c_2;

import components.PendingSet;
import deferred.Provider;
import io.reactivex.disposables.Disposable;
import playback.PlaybackState;
import sensor.SensorProvider;

/**
 * Runnable that picks its action by kind; unlisted kinds fall to the default branch.
 */
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object operand;

    public TaskRunnable(final Object targetFragment, final int kind, final Object arguments) {
        this.kind = kind;
        this.owner = targetFragment;
        this.operand = arguments;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default: {
                final c_2 dogTag = (c_2)this.owner;
                final Disposable disposable = (Disposable)this.operand;
                // Hands the disposable to the wrapped observer held by owner.
                dogTag.c.onSubscribe(disposable);
                return;
            }
            case 1: {
                f_2.f(this.owner);
                final int mode = PlaybackState.mode;
                // This branch always ends by throwing a NullPointerException; it never returns
                // normally.
                throw null;
            }
            case 0: {
                ScanQRCodeActivity.forwardScanResult((ScanQRCodeActivity)this.owner, (SensorProvider)this.operand);
                return;
            }
            case 2: {
                final PendingSet pendingSet = (PendingSet)this.owner;
                final Provider provider = (Provider)this.operand;
                // Locking on the set makes the check of resolved and the add atomic, so a provider
                // is never lost between the two states.
                synchronized (pendingSet) {
                    // While unresolved, providers are queued unevaluated; once resolved, each new
                    // provider is evaluated at once with get().
                    if (pendingSet.resolved == null) {
                        pendingSet.pending.add(provider);
                    }
                    else {
                        pendingSet.resolved.add(provider.get());
                    }
                }
                return;
            }
        }
    }
}
