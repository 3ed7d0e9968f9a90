/*
 * Reads the announcement JSON string from Firebase Remote Config, parses it with Gson and wraps
 * the outcome in Resource: Success with the parsed object, or Error with a message when parsing
 * gives null or anything throws.
 */
package com.talvario.drivewell.announcements.data.repository

import com.talvario.drivewell.announcements.data.model.Announcement
import com.talvario.drivewell.announcements.domain.repository.AnnouncementRepository
import com.talvario.drivewell.di.SFirebaseRemoteConfig
import com.talvario.drivewell.util.Resource
import com.google.gson.Gson
import com.google.firebase.crashlytics.FirebaseCrashlytics

class AnnouncementRepositoryImpl: AnnouncementRepository {

    private fun getConfigValue(): String {
        // QA builds read the QA variant of the remote config key
        return if ("prodRelease".contains("qa")) "app_content_announcement_qa" else "app_content_announcement"
    }

    override suspend fun getAnnouncement(): Resource<Announcement> {
        return try {
            val announcementData = SFirebaseRemoteConfig.mFirebaseRemoteConfig.value.getString(getConfigValue())
            val announcement = Gson().fromJson(announcementData, Announcement::class.java)
            // Gson's fromJson gives null for empty input, which ends here as the generic Error
            // instead of Success.
            announcement?.let {
                Resource.Success(data = announcement)
            } ?: Resource.Error("An error occurred")
        } catch (e: Exception) {
            // Malformed JSON lands here; it is recorded in Crashlytics before its message becomes
            // the Error.
            FirebaseCrashlytics.getInstance().recordException(e)
            e.printStackTrace()
            Resource.Error(e.message ?: "An error occurred")
        }
    }
}
