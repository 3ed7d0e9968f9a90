/*
 * Gathers ten separate sources and stores behind one getter each, so a caller can draw all of them
 * from one object.
 */
package app.sensor;

public interface SensorDataSources {
    ScreenStateSource getBatchStore();

    TypedFlowSource getRegistry();

    BluetoothWrapper getSessionStore();

    TupleObserver getSettings();

    SensorProvider getQueue();

    GeofenceSource getTracker();

    SensorDataSource getDataSource();

    UpdateSource getSink();

    FlowSource5 getClock();

    SensorFlowSource getUploader();
}
