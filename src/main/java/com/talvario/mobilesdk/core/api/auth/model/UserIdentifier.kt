/*
 * Closed set of ways to identify a user, each wrapping a single string.
 */
package com.talvario.mobilesdk.core.api.auth.model

sealed class UserIdentifier {
    data class PhoneNumber(val phoneNumber: String) : UserIdentifier()
    data class Email(val email: String) : UserIdentifier()
    data class AccountId(val accountId: String) : UserIdentifier()
}
