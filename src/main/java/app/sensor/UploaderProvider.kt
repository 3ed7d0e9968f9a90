/*
 * Dagger Factory whose fixed selector chooses among four bindings. For selectors 0 and 1 it builds
 * a purger or custodian from all three providers, where the second and third supply time sources,
 * not uploaders. For selectors 2 and 3 it returns the value of one of two providers, chosen by
 * engine mode or playback mode.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengineinterface.internal.PlaybackMode
import sensorengine.EngineMode
import sensorengine.SensorPlayback
import javax.inject.Provider
import com.dratetec.mobilesdk.sensorengine.internal.TickFilePurgerImpl
import com.dratetec.mobilesdk.sensorengine.internal.DataCustodian

class UploaderProvider
    constructor(
        private val provider: Provider<*>,
        private val cmtUploader: Provider<*>,
        private val truemotionUploader: Provider<*>,
        private val selector: Int
    ) : dagger.internal.Factory<Any> {
        override fun get(): Any =
            when (selector) {
                0 ->
                    TickFilePurgerImpl(provider.get() as FileBatchProcessor, cmtUploader.get() as TimeProvider2, truemotionUploader.get() as FilterEngineClock)
                // The first provider goes in unresolved, so the CleanupDao array is fetched when
                // DataCustodian asks for it.
                1 ->
                    DataCustodian(provider as Provider<Array<CleanupDao>>, cmtUploader.get() as TimeProvider2, truemotionUploader.get() as TimestampAccessor)
                // OneCmtMode selects the second provider's value and TrueMotionMode the third's;
                // the result must be a FileImporter.
                2 ->
                    when (provider.get() as EngineMode) {
                        is EngineMode.OneCmtMode -> cmtUploader.get()
                        EngineMode.TrueMotionMode -> truemotionUploader.get()
                    } as FileImporter
                else ->
                    (if ((provider.get() as InternalEngineConfiguration).playbackMode == PlaybackMode.PLAYBACK) {
                        // PLAYBACK uses the third provider, and any other playback mode the
                        // second; the result must be a SensorPlayback.
                        truemotionUploader.get()
                    } else {
                        cmtUploader.get()
                    }) as SensorPlayback
            }
    }
