/*
 * Watches the id provider's session info and, whenever it becomes absent, logs a logout, calls
 * onLogout on the upload callbacks and sets the stored session trip count to zero. run keeps
 * suspending for as long as the session flow is collected.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import kotlinx.coroutines.flow.distinctUntilChanged
import android.content.SharedPreferences
import app.sensor.LogDispatcher
import app.sensor.PrefsLock
import app.sensor.SuspendAction5
import app.sensor.SuspendCallbacks
import sensorengine.IdProvider
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map

class LogoutDataResetImpl(
    private val idProvider: IdProvider,
    private val tickFileUploadFacade: SuspendCallbacks,
    private val sharedPreferences: SharedPreferences
) : SuspendAction5 {

    override suspend fun run() {
        // Mapping to a flag and dropping repeats means several nulls in a row trigger only one
        // reset.
        idProvider.sessionInfo
            .map { it == null }.distinctUntilChanged()
            .collect { missing ->
                if (missing) {
                    // Clear logout data
                    LogDispatcher.logError(
                        this@LogoutDataResetImpl::class.java.simpleName,
                        "Logout detected, clearing all data.",
                        emptyMap(),
                        null
                    )
                    resetSessionTripCount()
                }
            }
    }

    private suspend fun resetSessionTripCount() {
        // Called before taking the lock, since a suspending call cannot be made inside a
        // synchronized block.
        tickFileUploadFacade.onLogout()
        synchronized(PrefsLock.lock) {
            sharedPreferences
                .edit()
                .putInt("session_trip_count", 0)
                .apply()
        }
    }
}
