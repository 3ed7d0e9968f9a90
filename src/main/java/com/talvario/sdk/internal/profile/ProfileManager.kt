package com.talvario.sdk.internal.profile

import com.talvario.sdk.types.CoreProfile
import io.reactivex.Observer
import java.lang.reflect.Type

/**
 * The signed-in user's profile on the server, and the trial and start-date gating read from it.
 */
interface ProfileManager {
    fun <T : CoreProfile> setProfile(requestType: Type, profile: T, responseType: Type, observer: Observer<T>)

    fun <T : CoreProfile> getProfile(requestType: Type, observer: Observer<T>)

    /** False, and no request sent, while no user is signed in. */
    fun getProfile(observer: Observer<CoreProfile>): Boolean

    /** False, and no request sent, while no user is signed in. */
    fun setProfile(profile: CoreProfile, observer: Observer<CoreProfile>): Boolean

    /** The user is active and both the server and the app allow drive detection. */
    fun isDriveDetectionActive(): Boolean

    /** Days remain in the trial and the recording start date has passed. */
    fun isUserActive(): Boolean

    fun getDaysRemainingInTrial(): Int

    fun isAfterStartRecordingDate(): Boolean

    fun getUserEmail(): String?
}
