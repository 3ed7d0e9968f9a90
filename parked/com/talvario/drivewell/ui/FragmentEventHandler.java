/*
 * A multi-purpose handler that casts its single owner per interface. The Rx consumer routes a
 * value to a fragment or to an error helper. The task continuation copies one task's outcome into
 * a task source, and the cursor function marks every row of an event query as dropped. The
 * remaining methods forward to a storage listener, player listeners or a deferred app-link
 * handler. Only accept and invoke branch on kind; the other methods cast owner to one fixed type,
 * so an instance must be built with the owner its eventual interface expects.
 */
package com.talvario.drivewell.ui;

import android.database.Cursor;

import com.talvario.drivewell.api.model.Questionnaire;
import com.talvario.drivewell.widgets.SocialFeatures;
import com.facebook.applinks.AppLinkData;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.exoplayer2.b1_2;
import com.google.android.exoplayer2.d1_2;
import com.google.firebase.storage.c_2;
import com.uber.rxdogtag.h_2;

import analytics.PlaybackListener;
import encoding.Encoding;
import io.reactivex.functions.Consumer;
import persistence.EventDatabase;
import tasks.Continuation;
import tasks.SuccessListener;
import tasks.Task;
import tasks.TaskSource;
import tracking.TaskRegistry;
import util.Operation;
import worker.Workers;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;

public final class FragmentEventHandler
        implements Consumer, AppLinkData.CompletionHandler, EventDatabase.CursorFunction, Operation.Listener, Continuation, c_2.a_2, h_2.c_2 {
    public final int kind;
    public final Object owner;

    public FragmentEventHandler(final int kind, final Object targetFragment) {
        this.kind = kind;
        this.owner = targetFragment;
    }

    @Override
    public final Object then(final Task task) {
        final TaskSource taskSource = (TaskSource)this.owner;
        final ExecutorService executor = Workers.executor;
        // A successful task passes its result on and a failed one passes its exception. A task
        // that is not successful and has no exception leaves the task source untouched, so this
        // path never completes it.
        if (task.isSuccessful()) {
            taskSource.setResult(task.getResult());
        }
        else if (task.getException() != null) {
            taskSource.setException(task.getException());
        }
        return null;
    }

    @Override
    public final void accept(final Object o) {
        switch (this.kind) {
            default: {
                final com.uber.rxdogtag.c_2 dogTag = (com.uber.rxdogtag.c_2)this.owner;
                final Throwable error = (Throwable)o;
                final Throwable origin = dogTag.a;
                // The default branch takes the value as a Throwable and passes it to h_2.b along
                // with the owner's two fields and the label onNext.
                h_2.b(dogTag.b, origin, error, "onNext");
                return;
            }
            case 1: {
                ((QuestionsFragment) this.owner).showFinishFragment((Questionnaire)o);
                return;
            }
            case 0: {
                ((DriveFragment)this.owner).fillQuestionnaires((List)o);
                return;
            }
        }
    }

    @Override
    public final Object apply(final Object o) {
        final EventDatabase eventDatabase = (EventDatabase)this.owner;
        final Cursor cursor = (Cursor)o;
        final Encoding encoding = EventDatabase.defaultEncoding;
        eventDatabase.getClass();
        // Each row gives an int from column 0 and a string from column 1, recorded as dropped with
        // reason MESSAGE_TOO_OLD; an empty cursor records nothing. The cursor is not closed here,
        // so closing it stays with the caller.
        while (cursor.moveToNext()) {
            final int code = cursor.getInt(0);
            final String string = cursor.getString(1);
            eventDatabase.recordDropped(code, LogEventDropped.Reason.MESSAGE_TOO_OLD, string);
        }
        return null;
    }

    @Override
    public final void b(final Object o, final com.google.firebase.storage.a_2.a_3 state) {
        final com.google.firebase.storage.a_2 task = (com.google.firebase.storage.a_2)this.owner;
        final SuccessListener listener = (SuccessListener)o;
        final HashMap<Integer, HashSet<Integer>> table = com.google.firebase.storage.a_2.j;
        task.getClass();
        // The owner task is handed to the registry before the listener hears of success, so the
        // registry always sees it first.
        TaskRegistry.instance.handle(task);
        listener.onSuccess(state);
    }

    @Override
    public final void invoke(final Object o) {
        final Object owner = this.owner;
        switch (this.kind) {
            default: {
                ((PlaybackListener)o).getClass();
                return;
            }
            case 4: {
                final b1_2 playbackInfo = (b1_2)owner;
                final d1_2.c_2 listener = (d1_2.c_2)o;
                final int constant = com.google.android.exoplayer2.f0_2.m0;
                listener.h0(playbackInfo.n);
                return;
            }
            case 5: {
                final com.google.android.exoplayer2.f0_2 player = (com.google.android.exoplayer2.f0_2)owner;
                ((d1_2.c_2)o).C(player.N);
                return;
            }
        }
    }

    @Override
    public final void onDeferredAppLinkDataFetched(final AppLinkData appLinkData) {
        SocialFeatures.handleDeferredAppLink((SocialFeatures)this.owner, appLinkData);
    }
}
