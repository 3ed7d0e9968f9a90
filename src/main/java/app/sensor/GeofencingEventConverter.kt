/*
 * Maps an EngineState into RecordedGeofencingEventData, copying count, version and enabled flag
 * directly and converting nested entries and location first.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedGeofenceData
import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedGeofencingEventData
import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedLocationData

/** Converts [GeofencingEvent] events to [RecordedGeofencingEventData], using injected helpers. */
internal class GeofencingEventConverter(
    private val recordedLocationConverter: RecordedLocationMapper2,
) : RecordedEventMapper {

    /** Transforms a single [GeofencingEvent] object into [RecordedGeofencingEventData]. */
    override fun toRecorded(event: EngineState): RecordedGeofencingEventData {
        // A null entries list stays null rather than becoming empty; each entry becomes a
        // RecordedGeofenceData holding only its label().
        val convertedTriggeredGeofences = event.entries?.map { profile ->
            RecordedGeofenceData(profile.label())
        }

        // Location conversion goes through the injected mapper and is skipped when config is null.
        val convertedLocationData: RecordedLocationData? = event.config?.let { location ->
            recordedLocationConverter.toRecordedLocation(location)
        }

        // Arguments are positional, so their order must match RecordedGeofencingEventData's
        // parameters.
        return RecordedGeofencingEventData(
            event.count,
            convertedLocationData,
            convertedTriggeredGeofences,
            event.version,
            event.isEnabled,
        )
    }
}
