/*
 * Contract for loading the announcement, with success or failure wrapped in Resource.
 */
package com.talvario.drivewell.announcements.domain.repository

import com.talvario.drivewell.announcements.data.model.Announcement
import com.talvario.drivewell.util.Resource

interface AnnouncementRepository {
    suspend fun getAnnouncement(): Resource<Announcement>
}
