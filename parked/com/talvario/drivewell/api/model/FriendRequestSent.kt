package com.talvario.drivewell.api.model

import com.talvario.sdk.util.GsonHelper
import rb.FieldKey

class FriendRequestSent {
    @FieldKey(value = "to_email")
    var toEmail: String? = null
    @FieldKey(value = "to_mobile")
    var toMobile: String? = null
    @FieldKey(value = "to_facebook_id")
    var toFacebookId: String? = null
    @FieldKey(value = "to_name")
    var toName: String? = null
    /**
     * Defaults to 0 and false below, so a missing id or flag cannot be told apart from a real 0 or
     * false.
     */
    @FieldKey(value = "invite_id")
    var inviteId: Int = 0
    @FieldKey(value = "invite_date")
    var inviteDate: String? = null
    @FieldKey(value = "is_registered")
    var isRegistered: Boolean = false

    override fun toString(): String {
        return GsonHelper.getGson().toJson(this)
    }
}
