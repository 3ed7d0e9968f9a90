package com.talvario.drivewell.ui;

import android.database.Cursor;

import com.talvario.drivewell.api.model.Questionnaire;
import com.talvario.drivewell.widgets.SocialFeatures;
import com.facebook.applinks.AppLinkData;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import io.reactivex.Observer;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Multi-purpose handler; kind is read only by accept and invoke, and owner's type depends on the
 * method called.
 */
public final class FragmentEventHandler
        implements Consumer, AppLinkData.CompletionHandler, ListenerSet.Event, Continuation {
    public final int kind;
    public final Object owner;

    public FragmentEventHandler(final int kind, final Object targetFragment) {
        this.kind = kind;
        this.owner = targetFragment;
    }

    @Override
    public final Object then(final Task task) {
        final TaskCompletionSource taskSource = (TaskCompletionSource)this.owner;
        // Copies a finished task's outcome into the source. A task that failed without an
        // exception, such as a cancelled one, leaves the source unset.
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
                final Observer dogTag = (Observer)this.owner;
                final Throwable error = (Throwable)o;
                // Reports the error together with the origin throwable captured in owner.
                dogTag.onError(error);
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

    public final Object apply(final Object o) {
        final SQLiteEventStore eventDatabase = (SQLiteEventStore)this.owner;
        final Cursor cursor = (Cursor)o;
        eventDatabase.getClass();
        // Expects column 0 to be an int code and column 1 a string; each row is recorded as
        // dropped because the message is too old.
        while (cursor.moveToNext()) {
            final int code = cursor.getInt(0);
            final String string = cursor.getString(1);
            eventDatabase.recordLogEventDropped(code, LogEventDropped.Reason.MESSAGE_TOO_OLD, string);
        }
        // The cursor is read to the end but is not closed here.
        return null;
    }

    @Override
    public final void invoke(final Object o) {
        final Object owner = this.owner;
        switch (this.kind) {
            default: {
                ((AnalyticsListener)o).getClass();
                return;
            }
            case 4: {
                final Player.Listener listener = (Player.Listener)o;
                // Kind 4 sends the playback info's playback parameters to the listener; kind 5
                // sends the player's available commands. PlaybackInfo is package-private.
                try {
                    final Field field = owner.getClass().getField("playbackParameters");
                    field.setAccessible(true);
                    listener.onPlaybackParametersChanged((PlaybackParameters)field.get(owner));
                }
                catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                return;
            }
            case 5: {
                final Player player = (Player)owner;
                ((Player.Listener)o).onAvailableCommandsChanged(player.getAvailableCommands());
                return;
            }
        }
    }

    @Override
    public final void onDeferredAppLinkDataFetched(final AppLinkData appLinkData) {
        ((SocialFeatures)this.owner).onDeferredAppLink(appLinkData);
    }
}
