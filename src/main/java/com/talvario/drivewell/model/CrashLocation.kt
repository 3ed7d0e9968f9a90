/*
 * Holds a timestamp string and optional latitude and longitude, and parcels them so CrashInfo can
 * embed them inline. The string goes first, then each coordinate as an int presence flag followed
 * by the float only when present; the Creator reads the same sequence.
 */
package com.talvario.drivewell.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class CrashLocation(
    val datetime: String?,
    val lat: Float?,
    val lon: Float?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CrashLocation> = Creator()
    }

    class Creator : Parcelable.Creator<CrashLocation> {
        override fun createFromParcel(source: Parcel) = CrashLocation(
            source.readString(),
            if (source.readInt() == 0) null else source.readFloat(),
            if (source.readInt() == 0) null else source.readFloat()
        )
        override fun newArray(size: Int) = arrayOfNulls<CrashLocation>(size)
    }

    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(datetime)
        // A 0 flag alone means null; a lat of 12.5 writes 1, then 12.5.
        if (lat == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeFloat(lat)
        }
        if (lon == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeFloat(lon)
        }
    }
}
