/*
 * Cancellation listener for a Play services task that shuts down a coroutine producer: it logs a
 * verbose message and closes the producer's channel with a CancellationException.
 */
package app.sensor;

import java.util.concurrent.CancellationException;

import com.google.android.gms.tasks.OnCanceledListener;

public final class ActivityTransitionCallback
implements OnCanceledListener {
    /**
     * Because the channel is closed with a cause, collectors of this producer receive the
     * CancellationException.
     */
    public final kotlinx.coroutines.channels.ProducerScope channel;

    public ActivityTransitionCallback(kotlinx.coroutines.channels.ProducerScope channel) {
        this.channel = channel;
    }

    @Override
    public final void onCanceled() {
        LogDispatcher.INSTANCE.logVerbose("GoogleActivityWrapper", "Requesting activity transition updates cancelled", kotlin.collections.MapsKt.emptyMap(), null);
        CancellationException cancellationException = new CancellationException("Requesting activity transition updates cancelled");
        this.channel.close(cancellationException);
    }
}
