/*
 * Wraps another SensorStore so that selected managers and both suspend entry points go through the
 * dispatchers held in context. The crash and recording managers are wrapped in dispatching
 * delegates, and the permissions manager in SafePermissionsManager. Each getter call builds a new
 * wrapper around the inner engine's current manager. The sensor recorder, hard-brake detector,
 * filter engine, tick-file upload, manual state and playback objects come from the inner engine
 * unwrapped, so calls on them are not moved to another dispatcher here.
 */
package com.dratetec.mobilesdk.sensorengine.internal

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
import kotlinx.coroutines.withContext

internal class SafeInternalEngine(val engine: SensorStore, val context: DispatcherProvider2) : SensorStore {
   /**
    * A fresh delegate is created on every call, so two calls do not return the same object.
    */
   override fun getCrashManager(): CrashManager = DispatchingDelegate(engine.crashManager, context)

   override fun getPermissionsManager(): PermissionsManager = SafePermissionsManager(engine.permissionsManager, context)

   override fun getRecordingManager(): RecordingManager = DispatchingDelegate2(engine.recordingManager, context)

   override fun getSensorRecorder(): SensorRecorder = engine.sensorRecorder

   override fun getHardBrakeDetector(): HardBrakeDetector2 = engine.hardBrakeDetector

   override fun getFilterEngineManager(): FilterEngineManager = engine.filterEngineManager

   override fun getTickFileUploadManager(): TickFileUploadManager = engine.tickFileUploadManager

   override fun getManualStateManager(): ManualStateManager = engine.manualStateManager
   override fun getSensorPlayback(): SensorPlayback = engine.sensorPlayback

   /**
    * Both suspend entry points run the inner engine on the main dispatcher of context.
    */
   override suspend fun run() {
       withContext(context.mainDispatcher) {
           engine.run()
       }
   }

   /**
    * The caller suspends until the inner engine has finished enabling or disabling on the main
    * dispatcher.
    */
   override suspend fun enableSensorEngine(enable: Boolean) {
       withContext(context.mainDispatcher) {
           engine.enableSensorEngine(enable)
       }
   }
}
