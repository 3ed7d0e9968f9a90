package com.talvario.drivewell.api.model

import rb.FieldKey

/**
 * FieldKey maps each field to its snake_case key; inviteId is nullable, unlike in
 * FriendRequestSent.
 */
data class FriendRequest(
        @FieldKey("from_email") @JvmField var fromEmail: String?,
        @FieldKey("from_name") @JvmField var fromName: String?,
        @FieldKey("invite_date") @JvmField var inviteDate: String?,
        @FieldKey("invite_id") @JvmField var inviteId: Int?
)
