/*
 * Converts the service-layer user profile into the internal AuthUserProfile, copying each field as
 * is.
 */
package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.internal.auth.service.model.UserProfile

/**
 * Unnamed arguments after the named ones are matched by position, so they must stay in constructor
 * order.
 */
internal fun UserProfile.toAuthUserProfile(): AuthUserProfile =
    AuthUserProfile(
        shortUserId = this.shortUserId,
        mobile = this.mobile,
        email,
        accountId,
        registrationDatetime,
        registrationDate,
        firstName,
        lastName,
        tagUser,
        handleSuffix,
        customerMode,
    )
