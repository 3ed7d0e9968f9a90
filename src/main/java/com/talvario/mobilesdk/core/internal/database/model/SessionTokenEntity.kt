/*
 * Room row holding session data: session id, optional refresh token, user ids and extra fields.
 * The primary key defaults to the fixed value 1 rather than being generated, so every row built
 * with the default shares one key.
 */
package com.talvario.mobilesdk.core.internal.database.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = SessionTokenEntity.TABLE_NAME)
data class SessionTokenEntity(
    @PrimaryKey
    val id: Long = 1,

    @ColumnInfo("session_id")
    val sessionId: String,

    @ColumnInfo("refresh_token")
    val refreshToken: String?,

    @ColumnInfo("user_id")
    val userId: String,

    @ColumnInfo("short_user_id")
    val shortUserId: Long,

    @ColumnInfo("extra_fields")
    val extraFields: Map<String, Any>
) {
    companion object {
        const val TABLE_NAME = "session_token"
    }
}
