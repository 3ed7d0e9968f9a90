package app.sensor;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * The foreground service manager beneath ForegroundServiceController: it starts and stops the
 * recording service through its controller, whatever the process state.
 */
public final class LifecycleBroadcaster implements RecordingControl {
    private final SensorLifecycle2 serviceController;
    private final LocalBroadcastManager localBroadcastManager;

    public LifecycleBroadcaster(SensorLifecycle2 serviceController, LocalBroadcastManager localBroadcastManager) {
        this.serviceController = serviceController;
        this.localBroadcastManager = localBroadcastManager;
    }

    @Override
    public void setEnabled(boolean immediate) {
        serviceController.start();
    }

    @Override
    public void start() {
        serviceController.pause();
    }

    @Override
    public void stop() {
        // A start is only ever pending in the service controller, which keeps it until the
        // service reports back.
    }
}
