/*
 * Describes one drive start or stop event, logged under start_stop. Callers build it through the
 * companion factories, which fix the recording level, method and trigger for each case. Starts
 * always use level HIGH and stops LOW, so the level chooses the device log key, and the method
 * becomes the reason in the JSON event. The tuple crosses component boundaries as a Parcelable
 * through write and create, which must keep the same field order. ts and count are not parceled.
 */
package com.talvario.sdk.tuple

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import android.os.SystemClock
import com.talvario.sdk.Clock
import com.talvario.sdk.clog.JsonEntryEvent
import com.talvario.sdk.internal.types.EventSource
import com.talvario.sdk.internal.types.PhoneOnlyStartReason
import com.talvario.sdk.internal.types.PhoneOnlyStopReason
import com.talvario.sdk.types.DriveStartStopMethod
import com.talvario.sdk.types.RecordingLevel
import com.talvario.sdk.util.ParcelUtils
import com.google.gson.JsonObject

@SuppressLint("ParcelCreator")
internal data class StartStopTuple(
    var driveId: String?,
    val level: RecordingLevel,
    val method: DriveStartStopMethod,
    val trigger: String?,
    var phantom: Boolean?,
    val noLo: Boolean?,
    val cannedTripIdentifier: String?,
    var sessionTripCount: Int,
    val systemBootTime: Long = SystemClock.elapsedRealtime(),
    var batteryDrainRate: Double? = null,
    var count: Int = 0) : WritableTuple("start_stop"), Parcelable,
    EventSource {

    /**
     * Runs after the constructor assigns properties, so any batteryDrainRate or count argument is
     * discarded and a null driveId becomes empty; this is why create sets the drain rate
     * afterwards in apply.
     */
    init {
        driveId = driveId ?: ""
        batteryDrainRate = null
        count = 0
    }

    /**
     * The level alone picks the key: HIGH gives the start key, any other level the stop key.
     */
    @Transient
    override val deviceLogKey: String = if (RecordingLevel.HIGH == level) "cmt_drive_start" else "cmt_drive_stop"

    /**
     * Taken at construction and never parceled, so a tuple rebuilt by create carries the time it
     * was rebuilt, not the original time.
     */
    val ts: Long = Clock.now()

    /**
     * Null means the flag was never supplied and reads as false.
     */
    val isNoLo: Boolean
        get() = noLo ?: false

    val isPhantom: Boolean
        get() = phantom ?: false

    /**
     * Only the method's text goes into the event as reason; driveId, trigger and timestamps are
     * left out.
     */
    override fun toJsonEntryEvent(): JsonEntryEvent {
        val data = JsonObject()
        data.addProperty("reason", method.toString())
        return JsonEntryEvent(deviceLogKey, data)
    }

    //Required for Parcelable
    override fun describeContents(): Int {
        // None of the parceled fields is a file descriptor, so no content flags are reported.
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        write(this, out, flags)
    }

    companion object {

        /**
         * Only LOW_BATTERY gets its own method; every other stop reason is AUTOMATIC, with the
         * reason's text kept as trigger.
         */
        @JvmStatic
        fun getAutomaticStop(phantom: Boolean, noLo: Boolean, stopReason: PhoneOnlyStopReason) =
            StartStopTuple(
                "",
                RecordingLevel.LOW,
                if (stopReason == PhoneOnlyStopReason.LOW_BATTERY) DriveStartStopMethod.LOW_BATTERY else DriveStartStopMethod.AUTOMATIC,
                stopReason.toString(), phantom, noLo, null, 0
            )


        /**
         * Phantom is fixed to false for automatic starts.
         */
        @JvmStatic
        fun getAutomaticStart(noLo: Boolean, startReason: PhoneOnlyStartReason) =
            StartStopTuple(
                "",
                RecordingLevel.HIGH,
                DriveStartStopMethod.AUTOMATIC,
                startReason.toString(), false, noLo, null, 0
            )


        @JvmStatic
        fun getTagStop(phantom: Boolean) =
            StartStopTuple(
                "",
                RecordingLevel.LOW,
                DriveStartStopMethod.TAG,
                null, phantom, null, null, 0
            )

        @JvmStatic
        @JvmOverloads
        fun getTagStart(cannedTripIdentifier: String? = null) =
            StartStopTuple(
                "",
                RecordingLevel.HIGH,
                DriveStartStopMethod.TAG,
                cannedTripIdentifier, null, null, null, 0
            )

        /**
         * A null background drive id becomes an empty string here, before init runs.
         */
        @JvmStatic
        fun getInterruptedStop(backgroundDriveId: String?) =
            StartStopTuple(
                backgroundDriveId ?: "",
                RecordingLevel.LOW,
                DriveStartStopMethod.FORCED, null, false, null, null, 0
            )

        @JvmStatic
        fun getExternalTripStart(backgroundExternalDriveId: String?) =
            StartStopTuple(
                backgroundExternalDriveId ?: "", RecordingLevel.HIGH,
                DriveStartStopMethod.MANUAL, null, false, null, null, 0
            )

        @JvmStatic
        fun getStop(method: DriveStartStopMethod) =
           StartStopTuple(
                "", RecordingLevel.LOW, method, null, false, null, null, 0
            )

        @JvmStatic
        fun getStart(method: DriveStartStopMethod) =
            StartStopTuple(
                "", RecordingLevel.HIGH, method, null, false, null, null, 0
            )

        /**
         * This field order is the parcel format; create must read the same types in the same
         * order, or every later field is misread.
         */
        fun write(tuple: StartStopTuple, out: Parcel, flags: Int) {
            out.writeString(tuple.driveId)
            out.writeParcelable(tuple.level, flags)
            out.writeParcelable(tuple.method, flags)
            out.writeString(tuple.cannedTripIdentifier)
            out.writeString(tuple.trigger)
            ParcelUtils.writeBoolean(out, tuple.phantom)
            ParcelUtils.writeBoolean(out, tuple.noLo)
            out.writeLong(tuple.systemBootTime)
            // -1.0 marks a missing battery drain rate
            out.writeDouble(tuple.batteryDrainRate ?: -1.0)
            out.writeInt(tuple.sessionTripCount)
        }

        fun create(source: Parcel): StartStopTuple {
            val driveId = source.readString()
            // The non-null assertion throws if the parcel holds null at this position.
            val level = source.readParcelable<RecordingLevel>(RecordingLevel::class.java.classLoader)!!
            val method = source.readParcelable<DriveStartStopMethod>(DriveStartStopMethod::class.java.classLoader)!!
            val cannedTripIdentifier = source.readString()
            val trigger = source.readString()
            val phantom = ParcelUtils.readBoolean(source)
            val noLo = ParcelUtils.readBoolean(source)
            val systemBootTime = source.readLong()
            // readDouble never returns null; the nullable type only lets the sentinel map to null
            // below.
            val speed: Double? = source.readDouble()
            val sessionTripCount = source.readInt()
            return StartStopTuple(
                driveId, level, method, trigger, phantom, noLo, cannedTripIdentifier,
                sessionTripCount, systemBootTime
            ).apply {
                // Example: a null rate was written as -1.0 and comes back null, while 0.25 comes
                // back as 0.25.
                batteryDrainRate = if (speed != null && speed == -1.0) null else speed
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<StartStopTuple> = object : Parcelable.Creator<StartStopTuple> {
            override fun createFromParcel(source: Parcel): StartStopTuple = create(source)
            override fun newArray(size: Int): Array<StartStopTuple?> = arrayOfNulls(size)
        }
    }
}
