package com.talvario.sdk

import android.content.Context

import com.talvario.sdk.util.TagUtils

/** Manufacturer data for the companion tag UUIDs plus the LinkMe and inactivate UUIDs */
internal class CompanionTagsUuidProvider(
    private val context: Context,
) {
    fun getManufactureDataForViableUuids(): List<ByteArray> {
        val companionTags =
            TagController.getManufactureDataList(context, "CompanionTags")
        val linkMe = TagUtils.getManufactureData(TagConstants.LINKME_UUID)
        val inactive = TagUtils.getManufactureData(TagConstants.INACTIVATE_UUID)
        // Order is companion tag UUIDs first, then LinkMe, then inactivate.
        return companionTags + linkMe + inactive
    }
}
