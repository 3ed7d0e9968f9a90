/*
 * Acts as a suspend function over a coroutine scope that runs one minimum-id query on the
 * accelerometer table and drops the result.
 */
package com.dratetec.mobilesdk.sensorengine.internal.database

import kotlinx.coroutines.CoroutineScope

internal class CreateInstanceLambda(
  private val database: SensorEngineDatabase
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    database.accelerometerDao().getMinIdOrNull()
  }
}
