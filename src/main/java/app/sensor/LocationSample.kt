package app.sensor

import com.google.gson.annotations.SerializedName

data class LocationSample(
    @SerializedName("lat") val latitude: Double,
    @SerializedName("lon") val longitude: Double,
    @SerializedName("horizontal_accuracy") val accuracy: Float,
    @SerializedName("speed") val speed: Float,
    @SerializedName("source") val sourceProvider: String
)
