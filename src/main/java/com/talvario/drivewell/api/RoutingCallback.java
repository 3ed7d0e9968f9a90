package com.talvario.drivewell.api;

import com.talvario.drivewell.api.response.ConfirmUserResponse;
import com.talvario.drivewell.dao.UserAnswersDao;
import com.talvario.drivewell.ui.QuestionRadioFragment;
import com.talvario.drivewell.util.TripManager;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import io.reactivex.Observer;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;

import org.apache.commons.compress.compressors.lz77support.LZ77Compressor;

/**
 * Like CallbackDispatcher, kind chooses which cast applies to target. A mismatched pair fails with
 * ClassCastException at call time.
 */
public final class RoutingCallback implements Function, Consumer, ListenerSet.Event, Deferred.DeferredHandler, Continuation, LZ77Compressor.Callback {
    public final int kind;
    public final Object target;

    public RoutingCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Mirrors a finished task into completion. A failed task with no exception, such as a
     * cancelled one, leaves completion unset.
     */
    @Override
    // Continuation
    public final Object then(Task task) {
        TaskCompletionSource completion = (TaskCompletionSource) this.target;
        if (task.isSuccessful()) {
            completion.setResult(task.getResult());
            } else if (task.getException() != null) {
            completion.setException(task.getException());
            }
        return null;
        }

/**
 * target would be a SnappyCompressorOutputStream, whose block writers are private to the library.
 */
@Override // org.apache.commons.compress.compressors.lz77support.LZ77Compressor.Callback
public final void accept(LZ77Compressor.Block block) {
        throw new UnsupportedOperationException("SnappyCompressorOutputStream.writeLiteralBlock/writeBackReference");
        }

/**
 * kind 0 maps a confirm-user response through VDApi; any other kind deletes stored answers for the
 * fragment.
 */
@Override // io.reactivex.functions.Function
public final Object apply(Object value) throws Exception {
        switch (this.kind) {
        case 0:
        return ((VDApi) this.target).handleConfirmAuth((ConfirmUserResponse) value);
default:
        return QuestionRadioFragment.deleteUserAnswers((QuestionRadioFragment) this.target, (UserAnswersDao) value);
        }
        }

/**
 * kind 2 forwards a drive-info update; any other kind reports an onError failure through the
 * observer's onError.
 */
@Override // io.reactivex.functions.Consumer
public final void accept(Object value) {
        switch (this.kind) {
        case 2:
        ((TripManager) this.target).acceptFirstUpdateDriveInfo((ArrayList) value);
        return;
default:
        Observer errorObserver = (Observer) this.target;
        Throwable error = (Throwable) value;
        errorObserver.onError(error);
        return;
        }
        }

/**
 * getClass forces a NullPointerException on a null holder before the provider is read. The holder
 * keeps the component in an AtomicReference that is private to the library.
 */
@Override // Deferred.DeferredHandler
public final void handle(Provider provider) {
        CrashlyticsNativeComponentDeferredProxy holder = (CrashlyticsNativeComponentDeferredProxy) this.target;
        holder.getClass();
        CrashlyticsNativeComponent component = (CrashlyticsNativeComponent) provider.get();
        throw new UnsupportedOperationException("CrashlyticsNativeComponentDeferredProxy.availableNativeComponent");
        }

/**
 * Would hand the state's playbackSuppressionReason to each listener's
 * onPlaybackSuppressionReasonChanged; the state, ExoPlayer's PlaybackInfo, is package-private in the
 * library.
 */
@Override // ListenerSet.Event
public final void invoke(Object listener) {
        throw new UnsupportedOperationException("PlaybackInfo.playbackSuppressionReason");
        }
        }
