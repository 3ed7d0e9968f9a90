/*
 * Adapts one stored payload to many callback interfaces, so a single small object can be passed
 * wherever any of them is expected. Every method casts payload to the type its interface call
 * needs; accept and invoke also branch on kind, while the other methods ignore it. Whoever creates
 * it must pair each kind with a payload of the matching type, or the cast throws
 * ClassCastException when the callback fires.
 */
package com.talvario.drivewell.ui;

import com.talvario.drivewell.api.model.UserAnswerModel;
import com.talvario.drivewell.dao.UserAnswersDao;
import com.google.android.exoplayer2.d1_2;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.firebase.storage.c_2;
import com.uber.rxdogtag.h_2;

import f7.f_2;
import f7.n;

import io.reactivex.SingleObserver;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;

import org.apache.commons.compress.compressors.lz77support.AbstractLZ77CompressorInputStream;
import org.apache.commons.compress.utils.ByteUtils;

public final class MultiTypeCallback implements Function, n.a_2, f_2, com.google.android.exoplayer2.source.l_2.a_2,
        c_2.a_2, h_2.c_2, BiFunction, ByteUtils.ByteSupplier {
    /**
     * Selects the branch in accept and invoke; the other methods do not read it.
     */
    public final int kind;
    /**
     * Object that each method casts to its own expected type; fixed at construction.
     */
    public final Object payload;

    public MultiTypeCallback(final int kind, final Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void accept(final Object obj) {
        final int kind = this.kind;
        final Object payload = this.payload;
        switch (kind) {
            // Any kind other than 3 lands here, so payload must be an rxdogtag b_2 and the
            // argument a Throwable.
            default: {
                final com.uber.rxdogtag.b_2 tag = (com.uber.rxdogtag.b_2) payload;
                final Throwable error = (Throwable) obj;
                h_2.b(tag.b, tag.a, error, "onError");
                break;
            }
            case 3: {
                ((com.google.android.exoplayer2.drm.b_2.a_2) obj).e((Exception) payload);
            }
        }
    }

    @Override
    public final Object apply(final Object o) {
        return QuestionsFragment.insertAnswer((UserAnswerModel) this.payload, (UserAnswersDao) o);
    }

    @Override
    public final void b(final Object o, final com.google.firebase.storage.a_2.a_3 state) {
        final com.google.firebase.storage.a_2 task = (com.google.firebase.storage.a_2) this.payload;
        final p8.c_2 listener = (p8.c_2) o;
        final HashMap<Integer, HashSet<Integer>> stateTable = com.google.firebase.storage.a_2.j;
        ob.o.c.a(task);
        listener.b();
    }

    @Override
    public final int getAsByte() throws IOException {
        return ((AbstractLZ77CompressorInputStream) this.payload).readOneByte();
    }

    @Override
    public final void invoke(final Object obj) {
        // Only kind 1 does work, passing the payload as Metadata to the argument's g; every other
        // kind is a no-op.
        switch (this.kind) {
            default: {
                break;
            }
            case 1: {
                ((d1_2.c_2) obj).g((Metadata) this.payload);
            }
        }
    }

    @Override
    public final Object apply(final Object obj, final Object o) {
        final h_2.b_2 config = (h_2.b_2) this.payload;
        SingleObserver observer = (SingleObserver) o;
        // Checks handlers in order and wraps the observer at most once, at the first handler whose
        // result h_2.c accepts; if none matches, the original observer is returned unchanged.
        for (final com.uber.rxdogtag.f_2 handler : config.a) {
            if (h_2.c(handler.e(observer))) {
                observer = new com.uber.rxdogtag.d<>(config, observer);
                break;
            }
        }
        return observer;
    }
}
