package com.talvario.drivewell.api.response

import com.talvario.drivewell.api.model.FriendEmailText
import com.talvario.drivewell.api.model.FriendFacebookText
import com.talvario.drivewell.api.model.FriendMobileText
import serialization.FieldKey

/**
 * model for the friend request process
 * selection of different contact methods
 */
class InviteFriendResponse : FriendRequestsSentResponse() {
    /**
     * Each FieldKey ties a property to its snake_case server key. Renaming the Kotlin property is
     * harmless, but changing the key string breaks mapping. Inherited requestsSent is mapped as
     * well.
     */
    @FieldKey("email_texts")
    var emailTexts: List<FriendEmailText>? = null

    @FieldKey("facebook_texts")
    var facebookTexts: List<FriendFacebookText>? = null

    @FieldKey("mobile_texts")
    var mobileTexts: List<FriendMobileText>? = null
}
