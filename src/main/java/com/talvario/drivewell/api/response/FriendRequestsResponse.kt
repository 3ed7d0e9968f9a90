package com.talvario.drivewell.api.response

import com.talvario.drivewell.api.model.FriendRequest
import com.talvario.sdk.types.AppServerResponse
import com.google.gson.annotations.SerializedName
/**
 * model for the requests received response
 */
class FriendRequestsResponse : AppServerResponse() {
    /**
     * total badges count
     */
    var ios_app_badge: Int? = null

    /**
     * outstanding friend requests
     * @see FriendRequest
     */
    @SerializedName("requests_received")
    @JvmField
    var requestsReceived: List<FriendRequest>? = null
}
