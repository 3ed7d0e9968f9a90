/*
 * Server response holding a list of DrivingTip. tips starts empty, so size() is 0 until a list is
 * set, and toString emits JSON.
 */
package com.talvario.drivewell.api.model

import com.talvario.drivewell.types.v2.AppServerResponseV2
import com.talvario.sdk.util.GsonHelper

class DrivingTips : AppServerResponseV2 {
    @JvmField
    var tips = listOf<DrivingTip>()

    constructor() {}

    constructor(tips: List<DrivingTip>) {
        this.tips = tips
    }

    fun size(): Int {
        return tips.size
    }

    override fun toString(): String {
        return GsonHelper.getGson().toJson(this)
    }
}
