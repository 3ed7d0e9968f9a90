package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.api.auth.model.UserIdentifier

/**
 * Whether the identifier holds a non-blank value
 */
internal fun UserIdentifier.isIdentifierPresent(): Boolean = when (this) {
    is UserIdentifier.AccountId -> this.accountId.isNotBlank()
    is UserIdentifier.Email -> this.email.isNotBlank()
    is UserIdentifier.PhoneNumber -> this.phoneNumber.isNotBlank()
}
