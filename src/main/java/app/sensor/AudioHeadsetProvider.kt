/*
 * Factory whose get() chooses its product by variant. Variant 0 returns one of two Bluetooth
 * checkers depending on API level. Any other variant builds a DefaultSessionProvider from the two
 * providers' objects.
 */
package app.sensor

import android.os.Build
import com.dratetec.mobilesdk.sensorengine.internal.DefaultSessionProvider
import dagger.internal.Factory
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import sensorengine.IdProvider

class AudioHeadsetProvider(private val firstProvider: Factory<*>,
    private val secondProvider: Provider<*>,
    private val variant: Int,
) : Factory<Any> {
    override fun get(): Any {
        when (variant) {
            0 -> {
                // Both objects are fetched and cast before the SDK check, so a wrong type from
                // either provider throws ClassCastException even when that object would not be
                // returned.
                val bluetoothHeadsetAudioPre31 = firstProvider.get() as (BluetoothConnectionChecker)
                val bluetoothHeadsetAudioPost31 = secondProvider.get() as (BluetoothConnectGate)
                if (Build.VERSION.SDK_INT >= 31) {
                    return bluetoothHeadsetAudioPost31
                }
                return bluetoothHeadsetAudioPre31
            }
            else -> {
                return DefaultSessionProvider(firstProvider.get() as (IdProvider), secondProvider.get() as (CoroutineScope))
            }
        }
    }
}
