package app.sensor;

/**
 * Aggregates the engine's data sources and stores behind one accessor set.
 */
public interface SensorDataSources {
    ScreenStateSource getBatchStore();

    TypedFlowSource getRegistry();

    SessionStore getSessionStore();

    FlowSource getSettings();

    SensorProvider getQueue();

    GeofenceEventFlow getTracker();

    SensorDataSource getDataSource();

    SensorDataCollector getSink();

    FlowSource5 getClock();

    SensorFlowSource getUploader();
}
