package app.sensor

import serialization.FieldKey

/**
 * The private constructor lists the fields in alphabetical order of their keys. The public
 * constructor takes them in its own order and passes them through, so callers never depend on the
 * field order.
 */
data class GeofenceBTupleLocation private constructor(
    @FieldKey("horizontal_accuracy")
    private val horizontalAccuracy: Float,
    @FieldKey("latitude")
    private val latitude: Double,
    @FieldKey("longitude")
    private val longitude: Double,
    @FieldKey("source")
    private val source: String,
    @FieldKey("speed")
    private val speed: Float,
) {
    /**
     * Note that this constructor takes horizontalAccuracy in third place, not first.
     */
    constructor(
        latitude: Double,
        longitude: Double,
        horizontalAccuracy: Float,
        speed: Float,
        source: String,
    ) : this(horizontalAccuracy, latitude, longitude, source, speed)
}
