/*
 * Gson target for the announcement JSON: headers plus content entries.
 */
package com.talvario.drivewell.announcements.data.model

data class Announcement(
    val contentHeader: String,
    val imageHeader: String,
    val contentList : List<AnnouncementContent>
)
