package app.sensor;

import java.util.concurrent.CancellationException;

import sensorengine.Logger;
import tasks.CancellationListener;

/**
 * On cancellation, logs and closes the channel with a CancellationException so collectors stop.
 */
public final class ActivityTransitionCallback
implements CancellationListener {
    public final kotlinx.coroutines.channels.l_2 channel;

    public ActivityTransitionCallback(kotlinx.coroutines.channels.l_2 channel) {
        this.channel = channel;
    }

    @Override
    public final void onCancelled() {
        Logger.Companion.logVerbose(LogDispatcher.INSTANCE, "GoogleActivityWrapper", "Requesting activity transition updates cancelled", null, 12);
        CancellationException cancellationException = new CancellationException("Requesting activity transition updates cancelled");
        this.channel.q(cancellationException);
    }
}
