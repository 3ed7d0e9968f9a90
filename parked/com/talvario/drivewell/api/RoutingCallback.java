/*
 * Bundles unrelated callbacks into one class. The constructor stores `kind` and `target`, and each
 * interface method casts `target` to the type that method expects, then forwards to a static
 * helper or a field. `then` copies a finished task's outcome into a TaskCompletion. `apply` and
 * the Consumer `accept` branch on `kind`, and the remaining methods ignore it. Because `apply` and
 * `accept` share `kind`, an instance built for one of them does not do the intended work when used
 * as the other.
 */
package com.talvario.drivewell.api;

import com.talvario.drivewell.api.response.ConfirmUserResponse;
import com.talvario.drivewell.dao.UserAnswersDao;
import com.talvario.drivewell.ui.QuestionRadioFragment;
import com.talvario.drivewell.util.TripManager;
import com.google.android.exoplayer2.b1_2;
import com.google.android.exoplayer2.d1_2;
import com.uber.rxdogtag.RxDogTag;

import components.Component;
import components.ComponentHolder;

import deferred.DeferredValue;
import deferred.ValueProvider;

import executors.SharedExecutors;

import hosts.AnnouncementViewHolderHost;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.concurrent.ExecutorService;

import listeners.ListenerSet;

import org.apache.commons.compress.compressors.lz77support.LZ77Compressor;
import org.apache.commons.compress.compressors.snappy.SnappyCompressorOutputStream;

import tasks.PendingTask;
import tasks.TaskCompletion;
import tasks.TaskContinuation;

public final class RoutingCallback implements Function, Consumer, ListenerSet.Event, DeferredValue.Handler, TaskContinuation, RxDogTag.NonCheckingConsumer, LZ77Compressor.Callback {
    public final int kind;
    public final Object target;

    public RoutingCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    // TaskContinuation
    public final Object then(PendingTask task) {
        TaskCompletion completion = (TaskCompletion) this.target;
        ExecutorService executorService = SharedExecutors.executor;
        // On success the result is copied, and on failure with a non-null exception that exception
        // is copied. If neither holds, the completion is left unset.
        if (task.isSuccessful()) {
            completion.setResult(task.getResult());
            } else if (task.getException() != null) {
            completion.setException(task.getException());
            }
        return null;
        }

@Override // org.apache.commons.compress.compressors.lz77support.LZ77Compressor.Callback
public final void accept(LZ77Compressor.Block block) {
        // Each block the LZ77 compressor emits is passed, together with the target stream, to
        // SnappyCompressorOutputStream.a. `kind` is not consulted.
        SnappyCompressorOutputStream.a((SnappyCompressorOutputStream) this.target, block);
        }

@Override // io.reactivex.functions.Function
public final Object apply(Object value) {
        switch (this.kind) {
        case 0:
        return VDApi.invokeConfirmAuthLambda((VDApi) this.target, (ConfirmUserResponse) value);
default:
        return QuestionRadioFragment.deleteUserAnswers((QuestionRadioFragment) this.target, (UserAnswersDao) value);
        }
        }

@Override // io.reactivex.functions.Consumer, RxDogTag.NonCheckingConsumer
public final void accept(Object value) {
        switch (this.kind) {
        // Only kind 2 routes to TripManager. Every other kind, including 0, which `apply` uses, is
        // treated as an RxDogTag error and tagged onError.
        case 2:
        TripManager.acceptFirstUpdateDriveInfo((AnnouncementViewHolderHost) this.target, value);
        return;
default:
        com.uber.rxdogtag.c_2 errorObserver = (com.uber.rxdogtag.c_2) this.target;
        Throwable error = (Throwable) value;
        Throwable origin = errorObserver.a;
        RxDogTag.reportError(errorObserver.b, origin, error, "onError");
        return;
        }
        }

@Override // DeferredValue.Handler
public final void handle(ValueProvider provider) {
        ComponentHolder holder = (ComponentHolder) this.target;
        // getClass throws NullPointerException on a null holder before provider.get() runs, so the
        // provider is not consulted in that case.
        holder.getClass();
        Component component = (Component) provider.get();
        holder.reference.set(component);
        }

@Override // ListenerSet.Event
public final void invoke(Object listener) {
        b1_2 state = (b1_2) this.target;
        ((d1_2.c_2) listener).x(state.m);
        }
        }
