package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.RecordingConfiguration;

public interface CurrentConfigProvider {
    RecordingConfiguration getConfig();
}
