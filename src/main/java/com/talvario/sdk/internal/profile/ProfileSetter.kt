/*
 * Writes a received profile into the data store, then derives the active drive detector from the
 * profile's tag-user flag. set is synchronized, so on one instance the store write and the
 * detector change of concurrent calls do not interleave.
 */
package com.talvario.sdk.internal.profile

import com.talvario.sdk.CoreProfileDataStore
import com.talvario.sdk.types.Configuration
import com.talvario.sdk.types.CoreProfile
import com.talvario.sdk.types.DriveDetectorType

class ProfileSetter(private val coreProfileDataStore: CoreProfileDataStore,
                    private val config: Configuration) {

    /**
     * A null flag leaves the detector unchanged. Otherwise true selects TAG and false selects
     * PHONE_ONLY, but only when the current detector is neither external type.
     */
    fun changeDriveDetectorIfNecessary(tagUser: Boolean?) {
        /*
        Customers using one of the {@link DriveDetectorType#EXTERNAL_ONLY} and
        {@link DriveDetectorType#EXTERNAL_WITH_TAG} drive detector settings can't be Tag users.
         */
        if (tagUser != null) {
            val detectorType = config.activeDriveDetector
            if (detectorType != DriveDetectorType.EXTERNAL_WITH_TAG &&
                detectorType != DriveDetectorType.EXTERNAL_ONLY) {
                config.activeDriveDetector = if (tagUser)
                    DriveDetectorType.TAG
                else
                    DriveDetectorType.PHONE_ONLY
            }
        }
    }

    @Synchronized
    fun set(coreProfile: CoreProfile) {
        coreProfileDataStore.set(coreProfile)
        // Runs after the store write, with the flag from the same profile.
        changeDriveDetectorIfNecessary(coreProfile.tagUser)
    }
}
