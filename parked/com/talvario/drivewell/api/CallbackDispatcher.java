/*
 * Adapts one target object to several callback interfaces. Each method casts `target`, and its
 * argument, to the types it needs and then forwards the call. `kind` picks a branch where a method
 * serves more than one use. `apply` with kind 0 passes an EndProgramResponse to VDApi; any other
 * kind treats the target as an EventStore and the argument as an SQLiteDatabase. `accept` reports
 * an RxDogTag error tagged onComplete or onNext. The constructor's kind must match the method the
 * caller will invoke, or the casts throw ClassCastException.
 */
package com.talvario.drivewell.api;

import analytics.AnalyticsListener;

import android.database.sqlite.SQLiteDatabase;

import com.talvario.drivewell.api.response.EndProgramResponse;
import com.uber.rxdogtag.a_2;
import com.uber.rxdogtag.RxDogTag;

import eventstore.EventStore;

import executors.SharedExecutors;

import io.reactivex.functions.Function;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

import listeners.ListenerSet;

import org.apache.commons.compress.compressors.snappy.FramedSnappyCompressorInputStream;
import org.apache.commons.compress.utils.ByteUtils;

import sync.Guard;

import tasks.PendingTask;
import tasks.TaskContinuation;

public final class CallbackDispatcher implements Function, EventStore.Operation, ListenerSet.Event, Guard.Section, TaskContinuation, RxDogTag.NonCheckingConsumer, ByteUtils.ByteSupplier {
    public final Object target;
    public final int kind;

    public CallbackDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    // TaskContinuation
    public final Object then(PendingTask task) {
        // Only the latch matters here: counting it down releases threads blocked in await once the
        // count reaches zero. The task argument is not read, and the result is always null.
        CountDownLatch countDownLatch = (CountDownLatch) this.target;
        ExecutorService executorService = SharedExecutors.executor;
        countDownLatch.countDown();
        return null;
    }

    @Override // RxDogTag.NonCheckingConsumer
    public final void accept(Object value) {
        switch (this.kind) {
            case 5:
                // Kind 5 alone gives the onComplete tag. Every other kind falls to the onNext
                // branch, including 0, which `apply` also uses.
                a_2 completeObserver = (a_2) this.target;
                Throwable error = (Throwable) value;
                Throwable origin = completeObserver.a;
                RxDogTag.reportError(completeObserver.b, origin, error, "onComplete");
                    return;
                default:
                com.uber.rxdogtag.e_2 nextObserver = (com.uber.rxdogtag.e_2) this.target;
                Throwable nextError = (Throwable) value;
                Throwable nextOrigin = nextObserver.a;
                RxDogTag.reportError(nextObserver.b, nextOrigin, nextError, "onNext");
                    return;
                }
                }

@Override // io.reactivex.functions.Function, EventStore.Operation
public final Object apply(Object value) {
        Object receiver = this.target;
        switch (this.kind) {
        case 0:
        return VDApi.invokeLoadEndProgramLambda((VDApi) receiver, (EndProgramResponse) value);
default:
        EventStore eventStore = (EventStore) receiver;
        SQLiteDatabase database = (SQLiteDatabase) value;
        // The delete runs before the timestamp is written. For example, a clock time of 1000
        // yields a statement ending in last_metrics_upload_ms=1000.
        database.compileStatement("DELETE FROM log_event_dropped").execute();
        database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + eventStore.clock.getTime()).execute();
        return null;
        }
        }

@Override // org.apache.commons.compress.utils.ByteUtils.ByteSupplier
public final int getAsByte() {
        return FramedSnappyCompressorInputStream.a((FramedSnappyCompressorInputStream) this.target);
        }

/**
 * Only getClass is called, so the sole effect is a NullPointerException when the listener is null.
 */
@Override // ListenerSet.Event
public final void invoke(Object listener) {
        ((AnalyticsListener) listener).getClass();
        }
        }
