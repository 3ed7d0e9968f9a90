package com.talvario.drivewell.api.model

import com.google.gson.annotations.SerializedName
/**
 * SerializedName maps each field to its snake_case key; inviteId is nullable, unlike in
 * FriendRequestSent.
 */
data class FriendRequest(
        @SerializedName("from_email") @JvmField var fromEmail: String?,
        @SerializedName("from_name") @JvmField var fromName: String?,
        @SerializedName("invite_date") @JvmField var inviteDate: String?,
        @SerializedName("invite_id") @JvmField var inviteId: Int?
)
