/*
 * Carries one driving tip as text plus a type code kept as a raw string, and turns that code into
 * the DrivingTipType enum. getTipType resolves the code on each call through getDrivingTipType,
 * which accepts only the exact digits 0 to 10 and logs and returns null for anything else.
 * toString serializes the whole object to JSON via GsonHelper.
 */
package com.talvario.drivewell.api.model

import com.talvario.sdk.CLog
import com.talvario.sdk.util.GsonHelper

class DrivingTip {
    private val TAG = "DrivingTip"

    /**
     * Each constant's pos equals the code that getDrivingTipType maps to it, so the string value
     * feeds straight back in: BRAKING gives "2", which maps back to BRAKING.
     */
    enum class DrivingTipType(var pos: Int) {
        NONE(0),
        PHONE_USE(1),
        BRAKING(2),
        CORNERING(3),
        ACCEL(4),
        SPEEDING(5),
        NIGHT(6),
        DISTANCE(7),
        TIME_OF_DAY(8),
        SMOOTHNESS(9),
        ROADS(10)
        ;

        open val string: String
            get() = pos.toString()
    }

    @JvmField
    var tipText: String? = null
    @JvmField
    var tipType: String? = null

    constructor() {}

    constructor(tipText: String?, tipType: String?) {
        this.tipText = tipText
        this.tipType = tipType
    }

    // Returns DrivingTipType from string
    // Note that tipType is the same as pos for DrivingTipType enum
    fun getDrivingTipType(s: String?): DrivingTipType? {
        // Matching is exact string equality, so "03", " 3" and null all reach the error branch and
        // yield null.
        val dtt: DrivingTipType?
        if ("0" == s) {
            dtt = DrivingTipType.NONE
        } else if ("1" == s) {
            dtt = DrivingTipType.PHONE_USE
        } else if ("2" == s) {
            dtt = DrivingTipType.BRAKING
        } else if ("3" == s) {
            dtt = DrivingTipType.CORNERING
        } else if ("4" == s) {
            dtt = DrivingTipType.ACCEL
        } else if ("5" == s) {
            dtt = DrivingTipType.SPEEDING
        } else if ("6" == s) {
            dtt = DrivingTipType.NIGHT
        } else if ("7" == s) {
            dtt = DrivingTipType.DISTANCE
        } else if ("8" == s) {
            dtt = DrivingTipType.TIME_OF_DAY
        } else if ("9" == s) {
            dtt = DrivingTipType.SMOOTHNESS
        } else if ("10" == s) {
            dtt = DrivingTipType.ROADS
        } else {
            CLog.e(TAG, "Unknown tipType=$s")
            dtt = null
        }
        return dtt
    }

    fun getTipType(): DrivingTipType? {
        return getDrivingTipType(tipType)
    }

    override fun toString(): String {
        return GsonHelper.getGson().toJson(this)
    }
}
