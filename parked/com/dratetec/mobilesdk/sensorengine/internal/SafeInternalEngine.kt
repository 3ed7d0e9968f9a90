package com.dratetec.mobilesdk.sensorengine.internal

import androidx.compose.ui.platform.j_2
import app.sensor.DispatcherProvider2
import app.sensor.DispatchingDelegate
import app.sensor.DispatchingDelegate2
import app.sensor.SensorStore
import sensorengine.CrashManager
import sensorengine.FilterEngineManager
import sensorengine.HardBrakeDetector as HardBrakeDetector2
import sensorengine.ManualStateManager
import sensorengine.PermissionsManager
import sensorengine.RecordingManager
import sensorengine.SensorPlayback
import sensorengine.SensorRecorder
import sensorengine.TickFileUploadManager

/**
 * Wraps another SensorStore: crash, permissions and recording managers are wrapped with the
 * dispatcher provider, the others are returned unchanged.
 */
internal class SafeInternalEngine(val engine: SensorStore, val context: DispatcherProvider2) : SensorStore {
   /**
    * Each read builds a new wrapper, so two reads never return the same instance.
    */
   override val crashManager: CrashManager
   get() = DispatchingDelegate(engine.crashManager, context)

   override val permissionsManager: PermissionsManager
   get() = SafePermissionsManager(engine.permissionsManager, context)

   override val recordingManager: RecordingManager
   get() = DispatchingDelegate2(engine.recordingManager, context)

   override val sensorRecorder: SensorRecorder
   get() = engine.sensorRecorder

   override val hardBrakeDetector: HardBrakeDetector2
   get() = engine.hardBrakeDetector

   override val filterEngineManager: FilterEngineManager
   get() = engine.filterEngineManager

   override val tickFileUploadManager: TickFileUploadManager
   get() = engine.tickFileUploadManager

   override val manualStateManager: ManualStateManager
   get() = engine.manualStateManager
   override val sensorPlayback: SensorPlayback
   get() = engine.sensorPlayback

   /**
    * Both suspend entry points run the inner engine inside j_2.i with this wrapper and context.
    */
   override suspend fun run() {
       j_2.i(this, context) {
           engine.run()
       }
   }

   override suspend fun enableSensorEngine(enable: Boolean) {
       j_2.i(this, context) {
           engine.enableSensorEngine(enable)
       }
   }
}
