/*
 * Builds one of four dependencies from three wrapped providers, chosen by index. The constructing
 * branches read the first, second and third providers in that order and pass them to the
 * constructor in the same order. The last branch reads the engine configuration first and then
 * only one of the other two providers.
 */
package app.sensor

import android.content.SharedPreferences
import sensorengine.IdProvider
import com.dratetec.mobilesdk.sensorengineinterface.internal.PlaybackMode
import com.dratetec.mobilesdk.sensorengine.internal.LogoutDataResetImpl

class ServiceFactory6(
    val firstProvider: javax.inject.Provider<*>,
    val secondProvider: javax.inject.Provider<*>,
    val thirdProvider: javax.inject.Provider<*>,
    val index: Int
) : dagger.internal.Factory<Any> {

    // The index selects which dependency is built from the wrapped providers.
    override fun get(): Any? {
        // Negative indices and those above 2 all reach the else branch; a provider value of the
        // wrong type throws ClassCastException.
        return when (index) {
            0 -> {
                val bluetoothWrapper = firstProvider.get() as BluetoothWrapper
                val clockSource = secondProvider.get() as TimeProvider2
                val deviceClassLookup = thirdProvider.get() as NameLookup
                LatestBluetoothFlow(bluetoothWrapper, clockSource, deviceClassLookup)
            }
            1 -> {
                val externalIdProvider = firstProvider.get() as IdProvider
                val defaultSensorListenerNotification = secondProvider.get() as SuspendCallbacks
                val sharedPreferences = thirdProvider.get() as SharedPreferences
                LogoutDataResetImpl(externalIdProvider, defaultSensorListenerNotification, sharedPreferences)
            }
            2 -> {
                val deviceInfoSource = firstProvider.get() as DeviceInfoSource
                val timeProvider = secondProvider.get() as NamedPair
                val connectionChecker = thirdProvider.get() as ConnectionChecker
                UploadChunkFactory(deviceInfoSource, timeProvider, connectionChecker)
            }
            else -> {
                val config = firstProvider.get() as InternalEngineConfiguration
                // PLAYBACK selects the second provider and every other mode the third. The
                // unselected provider is never called, and the cast applies to whichever value the
                // when returns.
                when (config.playbackMode) {
                    PlaybackMode.PLAYBACK -> secondProvider.get()
                    else -> thirdProvider.get()
                } as SensorPlaybackRunner
            }
        }
    }

}
