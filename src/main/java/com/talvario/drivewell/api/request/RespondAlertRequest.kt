package com.talvario.drivewell.api.request

/**
 * autoResponse marks a reply triggered by the user's own action, not a manual answer.
 */
data class  RespondAlertRequest(
    val alertId: Int,
    val responseCode: Int?,
    val autoResponse: Boolean // if it is a user self-action which auto responds a alert
)
