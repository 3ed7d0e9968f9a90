/*
 * Passes getAnnouncement straight through to the given repository with no extra logic, so callers
 * get its Resource unchanged.
 */
package com.talvario.drivewell.announcements.domain.usecase

import com.talvario.drivewell.announcements.data.model.Announcement
import com.talvario.drivewell.announcements.domain.repository.AnnouncementRepository
import com.talvario.drivewell.util.Resource

class GetAnnouncementUseCase (private val announcementRepository: AnnouncementRepository){
    suspend fun getAnnouncement() = announcementRepository.getAnnouncement()
}
