package com.talvario.drivewell.ui;

import com.talvario.drivewell.api.model.UserAnswerModel;
import com.talvario.drivewell.dao.UserAnswersDao;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.util.Consumer;
import com.google.android.exoplayer2.util.ListenerSet;

import io.reactivex.MaybeObserver;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

/**
 * One class serving several callback interfaces; the kind field and the cast type of payload
 * choose the behaviour of each method.
 */
public final class MultiTypeCallback implements Function, ListenerSet.Event, Consumer, BiFunction {
    public final int kind;
    public final Object payload;

    public MultiTypeCallback(final int kind, final Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    /**
     * Kind 3 passes payload as the exception; all other kinds treat payload as a tag and the
     * argument as a Throwable.
     */
    @Override
    public final void accept(final Object obj) {
        final int kind = this.kind;
        final Object payload = this.payload;
        switch (kind) {
            default: {
                final MaybeObserver tag = (MaybeObserver) payload;
                final Throwable error = (Throwable) obj;
                tag.onError(error);
                break;
            }
            case 3: {
                ((DrmSessionEventListener.EventDispatcher) obj).drmSessionManagerError((Exception) payload);
            }
        }
    }

    /**
     * Payload must be a UserAnswerModel and the argument its DAO.
     */
    @Override
    public final Object apply(final Object o) {
        return ((UserAnswersDao) o).insert((UserAnswerModel) this.payload);
    }

    /**
     * Only kind 1 delivers payload as metadata; other kinds do nothing.
     */
    @Override
    public final void invoke(final Object obj) {
        switch (this.kind) {
            default: {
                break;
            }
            case 1: {
                ((Player.Listener) obj).onMetadata((Metadata) this.payload);
            }
        }
    }

    @Override
    public final Object apply(final Object obj, final Object o) {
        return o;
    }
}
