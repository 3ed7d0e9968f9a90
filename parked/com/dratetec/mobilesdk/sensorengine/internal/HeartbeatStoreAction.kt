package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.LogDispatcher
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.HeartbeatData
import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase
import kotlinx.coroutines.CoroutineScope

/** Stores heartbeat data to database and logs the action. */
internal class HeartbeatStoreAction(
  private val scope: CoroutineScope,
  private val store: HeartbeatCoordinator,
  private val heartbeatData: HeartbeatData,
) {

  fun run() {
    // Reading the lazy value may create the database here. A value of any other type makes the
    // cast throw.
    val db = store.databaseLazy.value as SensorEngineDatabase
    db.getHeartbeatDao().insert(heartbeatData)
    val logDetail = hashMapOf("reason" to heartbeatData.heartbeatReason)
    // The log tag is the scope's class name, not this class's.
    LogDispatcher.logVerbose(scope.javaClass.simpleName, "Heartbeat data inserted.", logDetail, null)
  }
}
