/*
 * Holds one location for the geofence tuple under snake_case serialized names, and the private
 * primary constructor takes its fields in alphabetical order of those names.
 */
package app.sensor

import com.google.gson.annotations.SerializedName

data class GeofenceBTupleLocation private constructor(
    @SerializedName("horizontal_accuracy")
    private val horizontalAccuracy: Float,
    @SerializedName("latitude")
    private val latitude: Double,
    @SerializedName("longitude")
    private val longitude: Double,
    @SerializedName("source")
    private val source: String,
    @SerializedName("speed")
    private val speed: Float,
) {
    /**
     * This is the public way to build it: latitude and longitude come first, and the arguments are
     * reordered into the private constructor.
     */
    constructor(
        latitude: Double,
        longitude: Double,
        horizontalAccuracy: Float,
        speed: Float,
        source: String,
    ) : this(horizontalAccuracy, latitude, longitude, source, speed)
}
