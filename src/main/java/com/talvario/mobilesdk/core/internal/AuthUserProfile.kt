package com.talvario.mobilesdk.core.internal

/**
 * User profile as mapped from [com.talvario.mobilesdk.core.internal.auth.service.model.UserProfile],
 * with nullable fields.
 */
data class AuthUserProfile(
    val shortUserId: Long,
    val mobile: String?,
    val email: String?,
    val accountId: String?,
    val registrationDatetime: String?,
    val registrationDate: String?,
    val firstName: String? ,
    val lastName: String?,
    val tagUser: Boolean?,
    val handleSuffix: String?,
    val customerMode: String?
)
