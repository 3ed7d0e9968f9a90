// Stand-in for the SensorFlow module's interface (a native on-device algorithm library that is not served).
package com.talvario.sdk.sensorflowinterface;

import android.content.Context;
import android.os.Handler;

import com.talvario.FilterEngine.FilterEngineIF;

import java.util.Map;
import java.util.Set;

/** The calls the engine makes into SensorFlow: set-up, samples (timestamps in seconds), configuration. */
public interface SensorFlow {
    void init(Context context, Handler handler, SensorFlowLogLevel logLevel, SensorFlowLogger logger, SensorFlowDelegate delegate, FilterEngineIF filterEngine);

    void onModelServiceDownloadCompleted(int modelId, boolean fromCache);

    void addPressure(double timestamp, double pressure);

    void addQuaternion(double timestamp, float w, float x, float y, float z);

    void addLocation(double timestamp, double lat, double lon, double altitude, float speed, float heading, float horizontalAccuracy, double verticalAccuracy, double speedAccuracy, double headingAccuracy, boolean isNotGps);

    void addGyroscope(double timestamp, float x, float y, float z);

    void addAccelerometer(double timestamp, double x, double y, double z);

    void addMagnetometer(double timestamp, float x, float y, float z);

    void addUserAcceleration(double timestamp, double x, double y, double z);

    void onSensorCollectionChanged(Set<SensorFlowSensorType> collectors);

    void setRemoteConfig(Map<String, Object> config);
}
