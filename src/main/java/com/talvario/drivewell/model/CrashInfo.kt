/*
 * Describes one crash record. The @SerializedName annotations give Gson's JSON keys, and
 * Parcelable support lets the record be passed between Android components. writeToParcel writes
 * the fields in declaration order, and each nullable number is preceded by an int flag, 0 for null
 * and 1 for present. Creator.createFromParcel reads back that exact sequence, so the two must
 * change together. The nested CrashLocation is written last, inline.
 */
package com.talvario.drivewell.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import com.google.gson.annotations.SerializedName
@Serializable
data class CrashInfo(
    @SerializedName("id")
    val impactID: Long,
    @SerializedName("account_id")
    val accountID: String?,
    var intensity: Int?,
    @SerializedName("user_id")
    val userID: Long?,
    @SerializedName("device_id")
    val deviceID: String?,
    @SerializedName("tag_mac_address")
    val tagMacAddress: String?,
    @SerializedName("customer_vehicle_id")
    val customerVehicleID: String?,
    @SerializedName("vehicle_id")
    val vehicleID: Long?,
    @SerializedName("crash_datetime")
    val crashDatetime: String?,
    @SerializedName("crash_location")
    val crashLocation: CrashLocation
) : Parcelable {
    companion object {
        /**
         * Exposes CREATOR as a plain static field, which is where the Android framework looks up a
         * Parcelable's creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CrashInfo> = Creator()
    }

    class Creator : Parcelable.Creator<CrashInfo> {
        /**
         * Reads values in the order writeToParcel wrote them; for example, a null userID was
         * written as a lone 0, so the flag yields null and no long is consumed.
         */
        override fun createFromParcel(source: Parcel) = CrashInfo(
            source.readLong(),
            source.readString(),
            if (source.readInt() == 0) null else source.readInt(),
            if (source.readInt() == 0) null else source.readLong(),
            source.readString(),
            source.readString(),
            source.readString(),
            if (source.readInt() == 0) null else source.readLong(),
            source.readString(),
            CrashLocation.CREATOR.createFromParcel(source)
        )
        override fun newArray(size: Int) = arrayOfNulls<CrashInfo>(size)
    }

    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(impactID)
        parcel.writeString(accountID)
        // Copied to a local because intensity is a var, which Kotlin will not smart-cast to Int
        // inside the branch.
        val intensity = this.intensity
        if (intensity == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(intensity)
        }
        if (userID == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeLong(userID)
        }
        parcel.writeString(deviceID)
        parcel.writeString(tagMacAddress)
        parcel.writeString(customerVehicleID)
        if (vehicleID == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeLong(vehicleID)
        }
        parcel.writeString(crashDatetime)
        crashLocation.writeToParcel(parcel, flags)
    }
}
