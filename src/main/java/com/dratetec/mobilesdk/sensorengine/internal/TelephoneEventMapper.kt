/*
 * Collector that reads each incoming value as a Number, maps that TelephonyManager call-state
 * integer to a TelephoneEvent and emits the result downstream.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import android.telephony.TelephonyManager
import app.sensor.TimeoutFlowUseCase
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.TelephoneTuple.TelephoneEvent
import kotlinx.coroutines.flow.FlowCollector

class TelephoneEventMapper<T>(val downstream: FlowCollector<Any?>, val useCase: TimeoutFlowUseCase) : FlowCollector<T> {
   override suspend fun emit(value: T) {
       return downstream.emit(
           when ((value as Number).toInt()) {
               TelephonyManager.CALL_STATE_RINGING -> TelephoneEvent.CALL_STATE_RINGING
               TelephonyManager.CALL_STATE_OFFHOOK -> TelephoneEvent.CALL_STATE_OFFHOOK
               TelephonyManager.CALL_STATE_IDLE -> TelephoneEvent.CALL_STATE_IDLE
               else -> TelephoneEvent.CALL_STATE_UNAVAILABLE
           },
       )
   }
}
