/*
 * Dagger factory that pulls one value from each of four providers on every get() call and passes
 * them, in field order, to a new HeartbeatUploaderImpl.
 */
package app.sensor;

public final class SensorEngineFactory5 implements dagger.internal.Factory {
    public final javax.inject.Provider<DispatcherProvider2> tracker;
    public final javax.inject.Provider<HeartbeatStore> policy;
    public final javax.inject.Provider<HeartbeatSaver> store;
    public final javax.inject.Provider<sensorengine.NetworkErrorExtractor> dispatchers;

    public SensorEngineFactory5(javax.inject.Provider tracker, javax.inject.Provider policy, javax.inject.Provider store, dagger.internal.Factory dispatchers) {
        this.tracker = tracker;
        this.policy = policy;
        this.store = store;
        this.dispatchers = dispatchers;
    }

    @Override
    public final Object get() {
        // The local names do not match the types; what matters is the argument order:
        // DispatcherProvider2, HeartbeatStore, HeartbeatSaver, NetworkErrorExtractor.
        DispatcherProvider2 pauseManager = tracker.get();
        HeartbeatStore pauseState = policy.get();
        HeartbeatSaver heartbeatStore = store.get();
        sensorengine.NetworkErrorExtractor dispatchers = this.dispatchers.get();
        return new com.dratetec.mobilesdk.sensorengine.internal.HeartbeatUploaderImpl(pauseManager, pauseState, heartbeatStore, dispatchers);
    }
}
