package app.sensor;

/**
 * The recording form of the engine's data sources: each source of the wrapped SensorDataSources is
 * handed to its recording wrapper, which passes the data on and writes it to the payload sink.
 */
public final class SpyingSensorSource implements SensorDataSources {

    private final ScreenStateSource batchStore;

    private final TypedFlowSource registry;

    private final BluetoothWrapper sessionStore;

    private final TupleObserver settings;

    private final SensorProvider queue;

    private final GeofenceSource tracker;

    private final SensorDataSource dataSource;

    private final UpdateSource sink;

    private final FlowSource5 clock;

    private final SensorFlowSource uploader;

    public SpyingSensorSource(SensorDataSources sources, PayloadSink payloadSink, SessionFactory sessionFactory, TrackerFactory trackerFactory, SessionCreator sessionCreator, TriggerSensorFactory triggerSensorFactory, SensorFactory sensorFactory, EngineFactory3 phoneRecorderFactory, CollectorFactory collectorFactory, BluetoothDeviceObserverFactory recorderFactory, TriggerRecorder triggerRecorder, WrapperFactory wrapperFactory) {
        this.batchStore = triggerRecorder.create(sources.getBatchStore());
        this.registry = triggerSensorFactory.create(sources.getRegistry(), payloadSink);
        this.sessionStore = recorderFactory.create(sources.getSessionStore(), payloadSink);
        this.settings = wrapperFactory.wrap(sources.getSettings());
        this.queue = sessionFactory.createSession(sources.getQueue(), payloadSink);
        this.tracker = sensorFactory.create(sources.getTracker(), payloadSink);
        this.dataSource = sessionCreator.create(sources.getDataSource(), payloadSink);
        this.sink = collectorFactory.create(sources.getSink(), payloadSink);
        this.clock = phoneRecorderFactory.create(sources.getClock(), payloadSink);
        this.uploader = trackerFactory.createTracker(sources.getUploader(), payloadSink);
    }

    @Override
    public ScreenStateSource getBatchStore() {
        return batchStore;
    }

    @Override
    public TypedFlowSource getRegistry() {
        return registry;
    }

    @Override
    public BluetoothWrapper getSessionStore() {
        return sessionStore;
    }

    @Override
    public TupleObserver getSettings() {
        return settings;
    }

    @Override
    public SensorProvider getQueue() {
        return queue;
    }

    @Override
    public GeofenceSource getTracker() {
        return tracker;
    }

    @Override
    public SensorDataSource getDataSource() {
        return dataSource;
    }

    @Override
    public UpdateSource getSink() {
        return sink;
    }

    @Override
    public FlowSource5 getClock() {
        return clock;
    }

    @Override
    public SensorFlowSource getUploader() {
        return uploader;
    }
}
