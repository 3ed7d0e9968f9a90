package com.talvario.mobilesdk.core.internal.auth.service.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Bodies of the app server's login_step1, login_step2 and refresh_session calls.

/** Exactly one identifier is set. */
@Serializable
data class LoginStep1Request(
    @SerialName("email") val email: String? = null,
    @SerialName("account_id") val accountId: String? = null,
    @SerialName("phone_number") val phoneNumber: String? = null,
)

/** The PIN goes in the password field; exactly one identifier is set. */
@Serializable
data class LoginStep2Request(
    @SerialName("email") val email: String? = null,
    @SerialName("account_id") val accountId: String? = null,
    @SerialName("phone_number") val phoneNumber: String? = null,
    @SerialName("password") val password: String,
)

@Serializable
data class LoginStep2Response(
    @SerialName("session_id") val sessionId: String,
    @SerialName("user_id") val userId: String,
    @SerialName("short_user_id") val shortUserId: Long,
    @SerialName("user_profile") val userProfile: UserProfile,
)

@Serializable
data class UserProfile(
    @SerialName("short_user_id") val shortUserId: Long,
    @SerialName("mobile") val mobile: String? = null,
    @SerialName("email") val email: String? = null,
    @SerialName("account_id") val accountId: String? = null,
    @SerialName("registration_datetime") val registrationDatetime: String? = null,
    @SerialName("registration_date") val registrationDate: String? = null,
    @SerialName("first_name") val firstName: String? = null,
    @SerialName("last_name") val lastName: String? = null,
    @SerialName("tag_user") val tagUser: Boolean? = null,
    @SerialName("handle_suffix") val handleSuffix: String? = null,
    @SerialName("customer_mode") val customerMode: String? = null,
)

@Serializable
data class SessionIdRefreshRequest(
    @SerialName("session_id") val sessionId: String,
)

@Serializable
data class SessionIdRefreshResponse(
    @SerialName("session_id") val sessionId: String,
)
