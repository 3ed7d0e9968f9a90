package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.LogDispatcher
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.HeartbeatData
import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase
import kotlinx.coroutines.CoroutineScope

/** Stores heartbeat data to database and logs the action. */
internal class HeartbeatStoreAction(
  private val scope: CoroutineScope,
  private val store: HeartbeatCoordinatorImpl,
  private val heartbeatData: HeartbeatData,
) {

  fun run() {
    // Reading the lazy value may create the database here. 

    val db = store.db.value
    db.heartbeatDao().insertHeartbeats(heartbeatData)
    val logDetail = hashMapOf("reason" to heartbeatData.heartbeatReason)
    // The log tag is the scope's class name, not this class's.
    LogDispatcher.logVerbose(scope.javaClass.simpleName, "Heartbeat data inserted.", logDetail, null)
  }
}
