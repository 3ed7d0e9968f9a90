/*
 * Fetches and updates the user profile over the pass-through requester, and decides whether the
 * user is active from the trial days and the recording start date. The public getProfile and
 * setProfile return false without any request unless the user is authenticated. Otherwise they
 * call the generic overloads, which hand off to the private loader. The loader passes the caller's
 * observer together with a success lambda to hook. On success the profile is stored through
 * ProfileSetter. The email is kept locally: an update saves the email that was sent, and a fetch
 * puts the stored email onto the returned profile.
 */
package com.talvario.sdk.internal.profile

import com.talvario.sdk.CLog
import com.talvario.sdk.CoreProfileDataStore
import com.talvario.sdk.PassThruRequester
import com.talvario.sdk.internal.user.UserManagerInterface
import com.talvario.sdk.types.Configuration
import com.talvario.sdk.types.CoreProfile
import com.talvario.sdk.util.hook
import io.reactivex.Observer
import java.lang.reflect.Type

class ProfileManagerImpl(private val userManager: UserManagerInterface,
                         private val coreProfileDataStore: CoreProfileDataStore,
                         private val config: Configuration,
                         private val passThruRequester: PassThruRequester,
                         private val daysRemainingInTrialCalculator: DaysRemainingInTrialCalculator,
                         private val startRecordingDateCalculator: StartRecordingDatePassedCalculator,
                         private val profileSetter: ProfileSetter
    ) : ProfileManager {

    /**
     * Holds the endpoint paths and builds the requests. Callers supply the requester and the
     * observer, so this object keeps no state.
     */
    private object ProfileManagerJsonEndpointLoader {

        private const val PATH_UPDATE_PROFILE = "/mobile/v3/update_profile"
        private const val PATH_GET_PROFILE = "/mobile/v3/get_profile"

        fun <T : CoreProfile> setProfile(passThruRequester: PassThruRequester,
                                         requestType: Type,
                                         profile: T,
                                         responseType: Type,
                                         observer: Observer<T>,
                                         onSuccess: (T) -> Unit
        ) {
            // Posts the profile along with requestType and responseType. The onSuccess lambda runs
            // through the hooked observer.
            passThruRequester.post(
                    PATH_UPDATE_PROFILE,
                    null,
                    profile,
                    requestType,
                    null,
                    null,
                    responseType,
                    hook(observer) { onSuccess(it) },
                    null)
        }

        /**
         * Takes one type, which the caller names requestType, and passes it to get in the same
         * slot the post call uses for responseType.
         */
        fun <T : CoreProfile> getProfile(passThruRequester: PassThruRequester,
                                         requestType: Type,
                                         observer: Observer<T>,
                                         onSuccess: (T) -> Unit
        ) {
            passThruRequester.get(
                    PATH_GET_PROFILE,
                    null,
                    null,
                    null,
                    requestType,
                    hook(observer, onSuccess),
                    null,
                    false)
        }
    }

    companion object {
        private const val TAG = "ProfileManager"
    }

    override fun <T: CoreProfile> setProfile(requestType: Type,
                                             profile: T,
                                             responseType: Type,
                                             observer: Observer<T>) {
        ProfileManagerJsonEndpointLoader.setProfile(
            passThruRequester,
            requestType,
            profile,
            responseType,
            observer,
            { profileInResponse ->
                profileSetter.set(profileInResponse)
                // Saves the email from the profile that was sent, not from profileInResponse, so
                // the stored email is the caller's even if the server returns another.
                coreProfileDataStore.userEmail = profile.email
            }
        )
    }

    override fun <T: CoreProfile> getProfile(requestType: Type, observer: Observer<T>) {
        CLog.v(TAG, "getProfile")
        ProfileManagerJsonEndpointLoader.getProfile<T>(
            passThruRequester,
            requestType,
            observer
        ) { profile ->
            profileSetter.set(profile)
            // Runs after profileSetter.set, then replaces the fetched profile's email with the
            // locally stored one.
            profile.email = coreProfileDataStore.userEmail
        }
    }

    override fun isDriveDetectionActive(): Boolean {
        // All three must hold. Either config flag alone can switch detection off even for an
        // active user.
        return isUserActive() && config.isDriveDetectionAllowedByServer &&
                config.isDriveDetectionAllowedByClient
    }

    override fun isUserActive(): Boolean {
        // With ceil rounding, any future expiry gives at least 1 day. Because && short-circuits,
        // the start date check and its logging are skipped once the trial count is 0 or less.
        return getDaysRemainingInTrial() > 0 && isAfterStartRecordingDate()
    }

    override fun getDaysRemainingInTrial(): Int {
        return daysRemainingInTrialCalculator.calculate()
    }


    override fun isAfterStartRecordingDate(): Boolean {
        return startRecordingDateCalculator.hasStartRecordingDatePassed()
    }

    /**
     * The returned Boolean only says whether a request was issued. Its outcome arrives through the
     * observer.
     */
    override fun getProfile(observer: Observer<CoreProfile>): Boolean {
        if (!userManager.isAuthenticated()) {
            CLog.w(TAG, "getProfile called when the user is not authenticated")
            return false
        } else {
            getProfile(CoreProfile::class.java, observer)
            return true
        }
    }

    override fun setProfile(profile: CoreProfile, observer: Observer<CoreProfile>): Boolean {
        if (!userManager.isAuthenticated()) {
            CLog.w(TAG, "setProfile called when the user is not authenticated")
            return false
        } else {
            // CoreProfile serves as both the request and the response type.
            setProfile(
                    CoreProfile::class.java,
                    profile,
                    CoreProfile::class.java,
                    observer)
            return true
        }
    }


    /**
     * Returns the email last saved by setProfile or by ProfileSetter's store update.
     */
    override fun getUserEmail(): String? = coreProfileDataStore.userEmail
}
