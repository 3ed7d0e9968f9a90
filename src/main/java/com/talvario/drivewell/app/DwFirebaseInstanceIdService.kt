/*
 * Handles a Firebase token refresh by logging a shortened token and starting two independent
 * asynchronous token fetches. The default app's token is cached locally, while the named app's
 * token goes to the backend through updateToken; both fetches finish after onNewToken returns.
 */
package com.talvario.drivewell.app

import com.talvario.drivewell.api.SPService
import com.talvario.drivewell.api.VDApi
import com.talvario.sdk.CLog
import com.talvario.sdk.Model
import com.talvario.sdk.util.StringUtils
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import io.reactivex.internal.observers.EmptyCompletableObserver

@AndroidEntryPoint
class DwFirebaseInstanceIdService : Hilt_DwFirebaseInstanceIdService() {

    @Inject
    lateinit var vdApi: VDApi

    @Inject
    lateinit var mModel: Model

    @Inject
    lateinit var spService: SPService

    private fun updateToken(fcmToken: String){
        // The upload is fire and forget: no code here reacts to its completion or its error.
        vdApi.upsertToken(spService.appUserId, fcmToken).subscribe(EmptyCompletableObserver())
    }

    companion object {
        @JvmField
        var TAG = "DwFirebaseInstanceIdService"
    }

    override fun onNewToken(refreshedToken: String) {
        super.onNewToken(refreshedToken)
        CLog.i(TAG, "onFirebaseTokenRefresh "+ StringUtils.getShortenedString(refreshedToken))

        // Stores the default app's token as re-read from FirebaseMessaging, not the refreshedToken
        // argument.
        FirebaseMessaging.getInstance().token.addOnSuccessListener({

            mModel.deviceSettingsManager.firebaseId = it
            spService.setCachedFirebaseToken(it)
        }
        )

        // the token of the "motion_alert" Firebase app is registered with the backend
        FirebaseApp.getInstance("motion_alert").get(FirebaseMessaging::class.java).token.addOnSuccessListener(
            {
                updateToken(it)
            }
        ).addOnFailureListener({
            it.printStackTrace()
        })
    }
}
