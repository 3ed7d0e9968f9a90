package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.HeartbeatData;

/*
 * Supplies the on-phone features reported with heartbeat data.
 */
public interface HeartbeatFeaturesSource {

    /**
     * Returns the on-phone features sent with heartbeat data.
     */
    HeartbeatData.HeartbeatOnPhoneFeatures getHeartbeatFeatures();
}
