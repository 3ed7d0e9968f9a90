package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.CollectorSettings;

/*
 * Supplies the collector settings.
 */
public interface SettingsSource {
    CollectorSettings getSettings();
}
