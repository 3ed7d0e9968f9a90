package app.sensor;

/**
 * Builds a heartbeat uploader from four providers.
 */
public final class SensorEngineFactory5 implements wk.c_2 {
    public final yk.a_2<DispatcherProvider2> tracker;
    public final yk.a_2<HeartbeatStore> policy;
    public final yk.a_2<HeartbeatSaver> store;
    public final yk.a_2<app.shared.NetworkErrorExtractor> dispatchers;

    public SensorEngineFactory5(yk.a_2 tracker, yk.a_2 policy, yk.a_2 store, wk.c_2 dispatchers) {
        this.tracker = tracker;
        this.policy = policy;
        this.store = store;
        this.dispatchers = dispatchers;
    }

    @Override
    public final Object get() {
        // Each provider is read on every call, so each get builds a fresh uploader.
        DispatcherProvider2 pauseManager = tracker.get();
        HeartbeatStore pauseState = policy.get();
        HeartbeatSaver heartbeatStore = store.get();
        app.shared.NetworkErrorExtractor dispatchers = this.dispatchers.get();
        return new com.dratetec.mobilesdk.sensorengine.internal.HeartbeatUploaderImpl(pauseManager, pauseState, heartbeatStore, dispatchers);
    }
}
