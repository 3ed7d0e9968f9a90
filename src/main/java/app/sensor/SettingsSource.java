package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.ProcessImportance;

/*
 * Supplies the process importance.
 */
public interface SettingsSource {
    ProcessImportance getProcessImportance();
}
