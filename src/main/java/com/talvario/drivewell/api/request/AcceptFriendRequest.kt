/*
 * Holds the friend invites to accept, each identified by an invite id and secret.
 */
package com.talvario.drivewell.api.request

import com.talvario.sdk.util.GsonHelper
import com.google.gson.annotations.SerializedName

class AcceptFriendRequest(var invites: List<AcceptFriend>) {
    
        /**
         * Returns the Gson JSON form, with fields named invite_id and invite_secret.
         */
        override fun toString(): String {
            return GsonHelper.getGson().toJson(this)
        }
    
        data class AcceptFriend(
            @SerializedName("invite_id") var inviteId: Int?,
            @SerializedName("invite_secret") var inviteSecret: String?
        )
    }
