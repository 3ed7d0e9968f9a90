package app.sensor

import android.view.WindowManager
import com.dratetec.mobilesdk.sensorengine.internal.DisplayStateWrapper
import com.dratetec.mobilesdk.sensorengineinterface.internal.PlaybackMode
import dagger.internal.Factory
import kotlinx.coroutines.CoroutineScope
import javax.inject.Provider

class SensorEngineFactory4(
    private val firstProvider: Provider<*>,
    private val secondProvider: Provider<*>,
    private val thirdProvider: Provider<*>,
    private val kind: Int,
) : Factory<Any> {
    /**
     * A kind of 0 builds a DisplayStateWrapper from the three providers. Any other kind picks a runner
     * according to the playback mode: the third provider for RECORD and the second otherwise. The
     * casts throw if a provider returns the wrong type.
     */
    override fun get(): Any? {
        return when (kind) {
            0 -> DisplayStateWrapper(
                firstProvider.get() as BroadcastFlowSource,
                secondProvider.get() as WindowManager,
                thirdProvider.get() as CoroutineScope
            )
            else -> {
                val engineConfig = firstProvider.get() as InternalEngineConfiguration
                val modeProvider = when (engineConfig.playbackMode) {
                    PlaybackMode.RECORD -> thirdProvider
                    else -> secondProvider
                }
                modeProvider.get() as SensorRecorderRunner
            }
        }
    }
}
