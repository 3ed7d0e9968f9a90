package com.talvario.drivewell.api.model

import com.google.gson.annotations.SerializedName
/**
 * One leaderboard entry; friendId and isYou take the snake_case keys given by SerializedName.
 */
class TopUser(
    @JvmField var rank: Int?,
    @JvmField var name: String?,
    @JvmField var score: Float?,
    @JvmField var photoURL: String?,
    @JvmField var distance: Float?,
    @JvmField var state: String?,
    @JvmField var description: String?,
    @SerializedName("friend_id") @JvmField var friendId: Int?,
    @SerializedName("is_you") @JvmField var isYou: Boolean?,
    @JvmField var badges: List<Badge>
)
