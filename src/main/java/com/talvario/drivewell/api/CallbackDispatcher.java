package com.talvario.drivewell.api;

import com.talvario.drivewell.api.response.EndProgramResponse;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import io.reactivex.CompletableObserver;
import io.reactivex.functions.Function;

import java.util.concurrent.CountDownLatch;

import org.apache.commons.compress.utils.ByteUtils;

import org.reactivestreams.Subscriber;

/**
 * Routes one of several callback interfaces to a stored target. kind picks the branch and must
 * match the target's runtime type, or the casts throw ClassCastException.
 */
public final class CallbackDispatcher implements Function, ListenerSet.Event, Continuation, ByteUtils.ByteSupplier {
    public final Object target;
    public final int kind;

    public CallbackDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * target must be a CountDownLatch; each completed task counts it down by one whatever the
     * outcome.
     */
    @Override
    // Continuation
    public final Object then(Task task) {
        CountDownLatch countDownLatch = (CountDownLatch) this.target;
        countDownLatch.countDown();
        return null;
    }

    /**
     * kind 5 reports an onComplete failure through the completable observer's onError; any other
     * kind reports an onNext failure through the subscriber's onError.
     */
    public final void accept(Object value) {
        switch (this.kind) {
            case 5:
                CompletableObserver completeObserver = (CompletableObserver) this.target;
                Throwable error = (Throwable) value;
                completeObserver.onError(error);
                    return;
                default:
                Subscriber nextObserver = (Subscriber) this.target;
                Throwable nextError = (Throwable) value;
                nextObserver.onError(nextError);
                    return;
                }
                }

/**
 * kind 0 maps an end-program response through VDApi. Any other kind resets the client metrics of
 * an SQLiteEventStore target.
 */
@Override // io.reactivex.functions.Function
public final Object apply(Object value) throws Exception {
        Object receiver = this.target;
        switch (this.kind) {
        case 0:
        return ((VDApi) receiver).handleLoadEndProgram((EndProgramResponse) value);
default:
        SQLiteEventStore eventStore = (SQLiteEventStore) receiver;
        // Clears dropped-event records, then stamps the upload time from the store's clock, so
        // both happen in one pass over the same database.
        eventStore.resetClientMetrics();
        return null;
        }
        }

/**
 * target would be a FramedSnappyCompressorInputStream, whose one-byte reader is private to the
 * library.
 */
@Override // org.apache.commons.compress.utils.ByteUtils.ByteSupplier
public final int getAsByte() {
        throw new UnsupportedOperationException("FramedSnappyCompressorInputStream.readOneByte");
        }

/**
 * Only checks that listener is non-null; getClass throws NullPointerException otherwise.
 */
@Override // ListenerSet.Event
public final void invoke(Object listener) {
        ((AnalyticsListener) listener).getClass();
        }
        }
