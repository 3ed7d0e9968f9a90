// Stand-in for the SensorFlow module's implementation (native on-device algorithms, not served):
// it accepts the engine's samples and configuration and runs no algorithm, so it outputs nothing.
package com.talvario.sdk.sensorflow;

import android.content.Context;
import android.os.Handler;

import com.talvario.FilterEngine.FilterEngineIF;
import com.talvario.sdk.sensorflowinterface.SensorFlow;
import com.talvario.sdk.sensorflowinterface.SensorFlowDelegate;
import com.talvario.sdk.sensorflowinterface.SensorFlowLogLevel;
import com.talvario.sdk.sensorflowinterface.SensorFlowLogger;
import com.talvario.sdk.sensorflowinterface.SensorFlowSensorType;

import java.util.Map;
import java.util.Set;

public class SensorFlowImpl implements SensorFlow {

    @Override
    public void init(Context context, Handler handler, SensorFlowLogLevel logLevel, SensorFlowLogger logger, SensorFlowDelegate delegate, FilterEngineIF filterEngine) {
        logger.logSensorFlow(logLevel, "SensorFlow", "init: no algorithms in this stand-in");
    }

    @Override
    public void onModelServiceDownloadCompleted(int modelId, boolean fromCache) {
    }

    @Override
    public void addPressure(double timestamp, double pressure) {
    }

    @Override
    public void addQuaternion(double timestamp, float w, float x, float y, float z) {
    }

    @Override
    public void addLocation(double timestamp, double lat, double lon, double altitude, float speed, float heading, float horizontalAccuracy, double verticalAccuracy, double speedAccuracy, double headingAccuracy, boolean isNotGps) {
    }

    @Override
    public void addGyroscope(double timestamp, float x, float y, float z) {
    }

    @Override
    public void addAccelerometer(double timestamp, double x, double y, double z) {
    }

    @Override
    public void addMagnetometer(double timestamp, float x, float y, float z) {
    }

    @Override
    public void addUserAcceleration(double timestamp, double x, double y, double z) {
    }

    @Override
    public void onSensorCollectionChanged(Set<SensorFlowSensorType> collectors) {
    }

    @Override
    public void setRemoteConfig(Map<String, Object> config) {
    }
}
