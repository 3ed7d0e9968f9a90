/*
 * Describes an invite the user sent by email, mobile or Facebook id. SerializedName ties each
 * property to its snake_case JSON key, and toString emits JSON.
 */
package com.talvario.drivewell.api.model

import com.talvario.sdk.util.GsonHelper
import com.google.gson.annotations.SerializedName
class FriendRequestSent {
    @SerializedName(value = "to_email")
    var toEmail: String? = null
    @SerializedName(value = "to_mobile")
    var toMobile: String? = null
    @SerializedName(value = "to_facebook_id")
    var toFacebookId: String? = null
    @SerializedName(value = "to_name")
    var toName: String? = null
    /**
     * Non-null with a default of 0, so an invite_id missing from the JSON reads as 0 rather than
     * null.
     */
    @SerializedName(value = "invite_id")
    var inviteId: Int = 0
    @SerializedName(value = "invite_date")
    var inviteDate: String? = null
    @SerializedName(value = "is_registered")
    var isRegistered: Boolean = false

    override fun toString(): String {
        return GsonHelper.getGson().toJson(this)
    }
}
