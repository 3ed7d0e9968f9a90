package com.talvario.drivewell.api.response

import com.talvario.drivewell.api.model.FriendEmailText
import com.talvario.drivewell.api.model.FriendFacebookText
import com.talvario.drivewell.api.model.FriendMobileText
import com.google.gson.annotations.SerializedName
/**
 * model for the friend request process
 * selection of different contact methods
 */
class InviteFriendResponse : FriendRequestsSentResponse() {
    /**
     * Each SerializedName ties a property to its snake_case server key. Renaming the Kotlin property is
     * harmless, but changing the key string breaks mapping. Inherited requestsSent is mapped as
     * well.
     */
    @SerializedName("email_texts")
    var emailTexts: List<FriendEmailText>? = null

    @SerializedName("facebook_texts")
    var facebookTexts: List<FriendFacebookText>? = null

    @SerializedName("mobile_texts")
    var mobileTexts: List<FriendMobileText>? = null
}
