/*
 * Reports the telephony call state as a flow of ints, either driven by phone-state broadcasts or
 * polled on a fixed interval. The broadcast path ignores each intent's contents and re-reads the
 * call state from TelephonyManager. The polling path emits -1 when runtime permissions apply and
 * READ_PHONE_STATE is not granted.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import android.Manifest
import android.content.Intent
import android.telephony.TelephonyManager
import app.sensor.BroadcastFlowSource
import app.sensor.BuildMaster
import app.sensor.FlowSource5
import app.sensor.PermissionChecker
import app.sensor.StringListProcessor
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart

class PhoneStateWrapper(
    private val broadcastFlow: BroadcastFlowSource,
    private val telephonyManager: TelephonyManager,
    private val buildMaster: BuildMaster,
    private val permissionChecker: PermissionChecker,
    private val permissionWatcher: StringListProcessor,
) : FlowSource5 {
    /**
     * The outer onStart runs first, so READ_PHONE_STATE goes to permissionWatcher before the
     * current call state is emitted. That initial value comes before any broadcast-driven one.
     */
    override fun getFlow(): Flow<Int> = CallStateFlow(broadcastFlow.listen(TelephonyManager.ACTION_PHONE_STATE_CHANGED))
            .onStart { emit(telephonyManager.callState) }
            .onStart {
                if (buildMaster.isRuntimePermissionsSupported) {
                    permissionWatcher.process(listOf(Manifest.permission.READ_PHONE_STATE))
                }
            }

    override fun getFlowSince(cooldown: Long): Flow<Int> = flow {
        // Loops until the collector is cancelled; the permission is rechecked on every pass, so
        // the output switches between -1 and real states as the grant changes.
        while (true) {
            emit(
                if (buildMaster.isRuntimePermissionsSupported && !permissionChecker.hasPermission(
                        Manifest.permission.READ_PHONE_STATE
                    )
                ) -1
                else telephonyManager.callState
            )
            // cooldown is in milliseconds; for example, 5000 gives one reading immediately and
            // then one every five seconds.
            delay(cooldown)
        }
    }

    /**
     * Maps each broadcast to a fresh callState read, so two intents produce two emissions even if
     * the state did not change.
     */
    private inner class CallStateFlow(private val upstream: Flow<Intent>) : Flow<Int> {
        override suspend fun collect(collector: FlowCollector<Int>) {
            upstream.collect(CallStateCollector(collector))
        }

        private inner class CallStateCollector(
            private val downstream: FlowCollector<Int>
        ) : FlowCollector<Intent> {
            override suspend fun emit(value: Intent) {
                downstream.emit(telephonyManager.callState)
            }
        }
    }
}
