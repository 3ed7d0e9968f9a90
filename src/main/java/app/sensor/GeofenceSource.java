/*
 * Turns a GeofencingRequest into a flow of EngineState values for collectors.
 */
package app.sensor;

import com.google.android.gms.location.GeofencingRequest;

public interface GeofenceSource {
    kotlinx.coroutines.flow.Flow<EngineState> observeGeofences(GeofencingRequest request);
}
