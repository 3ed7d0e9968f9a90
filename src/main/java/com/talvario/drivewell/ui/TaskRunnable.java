/*
 * A Runnable whose kind selects one deferred action on the stored owner and operand. It can
 * deliver a subscription's Disposable to an Observer, or pass a scanned QR result's text to the
 * scan activity. It can also add a provider to a pending set through that set's non-public add
 * method.
 */
package com.talvario.drivewell.ui;

import androidx.activity.f_2;

import com.google.firebase.inject.Provider;
import com.google.zxing.Result;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Method;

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
                final Observer dogTag = (Observer)this.owner;
                final Disposable disposable = (Disposable)this.operand;
                // Every kind outside 0 to 2 lands here, so such instances need an Observer owner
                // and a Disposable operand.
                dogTag.onSubscribe(disposable);
                return;
            }
            case 1: {
                f_2.f(this.owner);
                throw null;
            }
            case 0: {
                ((ScanQRCodeActivity)this.owner).checkScanResult(((Result)this.operand).getText());
                return;
            }
            case 2: {
                final Object pendingSet = this.owner;
                final Provider provider = (Provider)this.operand;
                // LazySet.add is package-private. Under the set's lock it queues the provider
                // unevaluated while unresolved; once resolved, it adds provider.get() at once.
                try {
                    // getDeclaredMethod looks only at the owner's exact class, so add must be
                    // declared there with a single Provider parameter. Any reflection failure is
                    // rethrown wrapped in an IllegalStateException.
                    final Method add = pendingSet.getClass().getDeclaredMethod("add", Provider.class);
                    add.setAccessible(true);
                    add.invoke(pendingSet, provider);
                }
                catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                return;
            }
        }
    }
}
