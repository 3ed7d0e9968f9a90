package com.talvario.drivewell.ui;

import com.talvario.sdk.AccountManager;
import com.talvario.sdk.types.Callback;
import com.talvario.sdk.types.Profile;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

/**
 * Multi-role callback: kind selects the branch for invoke, while then, execute and post ignore
 * kind.
 */
public final class DashboardCallback implements Callback, SynchronizationGuard.CriticalSection, ListenerSet.Event, Continuation {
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
        return task;
    }

    @Override
    public final Object execute() {
        return null;
    }

    @Override
    public final void invoke(final Object o) {
        switch (this.kind) {
            default: {
                final VideoSize videoSize = (VideoSize)this.operand;
                ((Player.Listener)o).onVideoSizeChanged(videoSize);
                final int width = videoSize.width;
                return;
            }
            case 2: {
                ((Player.Listener)o).getClass();
                return;
            }
        }
    }

    @Override
    public final void post(final Object o) {
        // o must be the loaded Profile; owner and operand supply the fragment and account manager.
        ((VitalityDashboardFragment)this.owner).onProfileLoaded((AccountManager)this.operand, (Profile)o);
    }
}
