/*
 * Represents a badge that can be passed between Android components as a Parcelable and sorted by
 * achievement date. Only handle, progress, date, claim date and text go into the parcel, and they
 * are written and read in the same order. The transient title, summary, URL and private achieved
 * flag are dropped. An empty date marks a badge as not yet achieved and sorts it first.
 */
package com.talvario.drivewell.api.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Badge : Comparable<Any>, Parcelable {
    @JvmField
    var handle: String? = null
    @JvmField
    var progress: Int? = null
    @JvmField
    var date: String = ""
    @SerializedName(value = "claim_date")
    private var claimDate: String? = null
    @JvmField
    var text: String? = null

    constructor() {}

    constructor(`in`: Parcel) {
        handle = `in`.readString()
        // progress is written with writeValue, so a null survives the round trip, and the safe
        // cast turns any non-Int value back into null.
        progress = `in`.readValue(Int::class.java.classLoader) as? Int
        date = `in`.readString().toString()
        claimDate = `in`.readString()
        text = `in`.readString()
    }

    constructor(handle: String?, progress: Int, date: String, text: String?, claimDate: String?) {
        this.handle = handle
        this.progress = progress
        this.date = date
        this.text = text
        this.claimDate = claimDate
    }

    constructor(b: Badge) {
        handle = b.handle
        progress = b.progress
        date = b.date
        text = b.text
        claimDate = b.claimDate
    }

    fun isAchieved(): Boolean {
        return date.isNotEmpty()
    }

    /**
     * Badges that are not achieved sort before achieved ones, and two achieved badges compare by
     * their date strings character by character. Passing anything other than a Badge throws
     * ClassCastException.
     */
    override fun compareTo(other: Any): Int {
        val oBadge = other as Badge
        return when {
            date.isEmpty() && oBadge.date.isEmpty() -> {
                0
            }
            date.isEmpty() -> -1
            oBadge.date.isEmpty() -> 1
            else -> date.compareTo(oBadge.date)
        }
    }

    fun getClaimDate(): String? {
        return claimDate
    }

    fun setClaimDate(claimDate: String?) {
        this.claimDate = claimDate
    }

    @Transient
    private var isAchieved = false


    @Transient
    @JvmField
    var title: String? = null


    @Transient
    @JvmField
    var summary: String? = null

    @Transient
    @JvmField
    var achievedUrl: String? = null

    /**
     * This sets only the private transient flag, and isAchieved() still works out its answer from
     * date.
     */
    fun setAchieved(achieved: Boolean) {
        this.isAchieved = achieved
    }
    
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(handle)
        dest.writeValue(progress)
        dest.writeString(date)
        dest.writeString(claimDate)
        dest.writeString(text)
    }

    companion object CREATOR : Parcelable.Creator<Badge> {
        override fun createFromParcel(`in`: Parcel): Badge {
            return Badge(`in`)
        }

        override fun newArray(size: Int): Array<Badge?> {
            return arrayOfNulls(size)
        }
    }
}
