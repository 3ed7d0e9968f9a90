package com.talvario.drivewell.api.model

import rb.FieldKey

/**
 * One leaderboard entry; friendId and isYou take the snake_case keys given by FieldKey.
 */
class TopUser(
    @JvmField var rank: Int?,
    @JvmField var name: String?,
    @JvmField var score: Float?,
    @JvmField var photoURL: String?,
    @JvmField var distance: Float?,
    @JvmField var state: String?,
    @JvmField var description: String?,
    @FieldKey("friend_id") @JvmField var friendId: Int?,
    @FieldKey("is_you") @JvmField var isYou: Boolean?,
    @JvmField var badges: List<Badge>
)
