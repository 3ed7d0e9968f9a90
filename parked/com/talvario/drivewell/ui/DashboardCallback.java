/*
 * One adapter class serves several callback interfaces by casting its stored owner and operand to
 * the types each job needs and forwarding to them. Only then and invoke branch on kind; execute
 * and post always use one fixed cast pair. The owner and operand given to the constructor must
 * therefore match whichever interface the instance is handed to. A mismatch shows up as a
 * ClassCastException at call time, not at construction.
 */
package com.talvario.drivewell.ui;

import com.talvario.sdk.AccountManager;
import com.talvario.sdk.types.Callback;
import com.talvario.sdk.types.Profile;
import com.google.firebase.messaging.x_2;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import analytics.PlaybackListener;
import guard.Guard;
import scheduling.UploadWorker;
import tasks.Continuation;
import tasks.Task;
import util.Operation;
import video.VideoSize;

import java.util.Map;

public final class DashboardCallback implements Callback, Guard.CriticalSection, Operation.Listener, Continuation {
    public final int kind;
    public final Object owner;
    public final Object operand;

    public DashboardCallback(final Object targetFragment, final int kind, final Object arguments) {
        this.kind = kind;
        this.owner = targetFragment;
        this.operand = arguments;
    }

    @Override
    public final Object then(Task task) {
        switch (this.kind) {
            default: {
                final ConfigFetchHandler configFetchHandler = (ConfigFetchHandler)this.owner;
                final Map map = (Map)this.operand;
                final int[] table = ConfigFetchHandler.j;
                // Every kind other than 4 lands here and calls b with a zero first argument,
                // passing the finished task and the map through.
                return configFetchHandler.b(0L, task, map);
            }
            case 4: {
                final x_2 registry = (x_2)this.owner;
                final String s = (String)this.operand;
                // Holding the registry's monitor serialises this removal with other code
                // synchronised on the same object. The incoming task is returned unchanged, so the
                // chain continues with it.
                synchronized (registry) {
                    registry.b.remove(s);
                    return task;
                }
            }
        }
    }

    @Override
    public final Object execute() {
        final UploadWorker uploadWorker = (UploadWorker)this.owner;
        final Iterable iterable = (Iterable)this.operand;
        uploadWorker.eventStore.recordSuccess(iterable);
        return null;
    }

    @Override
    public final void invoke(final Object o) {
        switch (this.kind) {
            default: {
                final VideoSize videoSize = (VideoSize)this.operand;
                ((PlaybackListener)o).onVideoSizeChanged(videoSize);
                final int width = videoSize.width;
                return;
            }
            case 2: {
                ((PlaybackListener)o).getClass();
                return;
            }
        }
    }

    @Override
    public final void post(final Object o) {
        ((VitalityDashboardFragment)this.owner).onProfileLoaded((AccountManager)this.operand, (Profile)o);
    }
}
