package com.talvario.drivewell.api.response

import com.talvario.drivewell.api.model.FriendRequestSent
import com.talvario.sdk.types.AppServerResponse
import com.google.gson.annotations.SerializedName
/**
 * model for the app server response that initiates the friend request process
 */
open class FriendRequestsSentResponse : AppServerResponse() {
    /**
     * list of friend requests waiting for response
     */
    @SerializedName("requests_sent")
    @JvmField
    var requestsSent: List<FriendRequestSent>? = null
}
