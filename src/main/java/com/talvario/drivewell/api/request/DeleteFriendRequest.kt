/*
 * Lists the friend ids to remove and serializes itself to JSON, with each id keyed as friend_id,
 * through GsonHelper's Gson.
 */
package com.talvario.drivewell.api.request

import com.talvario.sdk.util.GsonHelper
import com.google.gson.annotations.SerializedName

class DeleteFriendRequest(var friends: List<DeleteFriend>) {
    
        override fun toString(): String {
            return GsonHelper.getGson().toJson(this)
        }
    
        data class DeleteFriend(
            @SerializedName("friend_id") var friendId: Int?
        )
    }
