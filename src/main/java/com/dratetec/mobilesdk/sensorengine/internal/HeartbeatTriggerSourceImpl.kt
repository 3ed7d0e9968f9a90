/*
 * Merges three sources into one stream of heartbeat triggers: reasons passed to sendHeartbeat,
 * location-provider and power-connected broadcasts, and every emission of the session's state
 * flow. Power connection becomes a POWERED trigger directly. Provider changes and session updates
 * both go through buildPermissionHeartbeat, which returns a trigger only when
 * permissionChangeChecker reports a change. Collecting heartbeatFlow collects all three sources at
 * once, and each inner flow class turns one upstream value into zero or one trigger.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.merge
import android.content.Intent
import com.dratetec.mobilesdk.sensorengine.internal.HeartbeatSource.HeartbeatTrigger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import app.sensor.BroadcastFlowSource
import app.sensor.ConfiguredState
import app.sensor.DispatcherProvider2

import app.sensor.LogDispatcher
import app.sensor.SensorSession
import app.sensor.SensorSourceProvider
import app.sensor.SuspendTransformer

class HeartbeatTriggerSourceImpl(
    broadcastFlow: BroadcastFlowSource,
    recordingManager: SensorSession,
    private val dispatcherProvider: DispatcherProvider2,
    private val permissionChangeChecker: SensorSourceProvider,
    private val heartbeatReasonMapper: HeartbeatReasonMapper
) : HeartbeatSource, SuspendTransformer {

    /**
     * Created with default settings, so it has no replay and no buffer: a trigger emitted while
     * nothing collects is dropped, and a late collector never sees earlier triggers.
     */
    internal val heartbeatChannel = MutableSharedFlow<HeartbeatTrigger>()

    /**
     * Built once during construction and handed `this`, but the wrapper flows call back into the
     * owner only when values arrive during collection, which is after construction has finished.
     */
    private val mergedTriggers = merge(
        heartbeatChannel,
        BroadcastHeartbeatFlow(
            broadcastFlow.listen(
                "android.location.PROVIDERS_CHANGED",
                "android.intent.action.ACTION_POWER_CONNECTED"
            ),
            this
        ),
        RecordingHeartbeatFlow(recordingManager.getFlow(), this),
    )

    override fun heartbeatFlow(): Flow<HeartbeatTrigger> {
        return mergedTriggers
    }

    private class BroadcastHeartbeatFlow(
        private val flow: Flow<Intent>,
        private val owner: HeartbeatTriggerSourceImpl
    ) : Flow<HeartbeatTrigger> {
        override suspend fun collect(collector: FlowCollector<HeartbeatTrigger>) =
            flow.collect(BroadcastHeartbeatCollector(collector, owner))

        private class BroadcastHeartbeatCollector(
            private val collector: FlowCollector<HeartbeatTrigger>,
            private val owner: HeartbeatTriggerSourceImpl
        ) : FlowCollector<Intent> {
            override suspend fun emit(value: Intent) {
                val subject = try {
                    // PROVIDERS_CHANGED yields null when no permission change is reported,
                    // POWER_CONNECTED always yields a POWERED trigger, and any other action yields
                    // null.
                    when (value.action) {
                        "android.location.PROVIDERS_CHANGED" -> owner.buildPermissionHeartbeat()
                        "android.intent.action.ACTION_POWER_CONNECTED" -> HeartbeatTrigger(HeartbeatReason.POWERED)
                        else -> null
                    }
                } catch (throwable: Throwable) {
                    // A failure while building the trigger is logged and only that intent is
                    // dropped, so the broadcast stream keeps running.
                    LogDispatcher.logWarning(
                        HeartbeatTriggerSourceImpl::class.java.simpleName,
                        "Heartbeat generation failure",
                        mapOf(),
                        throwable
                    )
                    null
                }

                // Emitting outside the try keeps exceptions from the downstream collector out of
                // the warning handler.
                if (subject != null) {
                    collector.emit(subject)
                }
            }
        }
    }

    private class RecordingHeartbeatFlow(
        private val flow: Flow<ConfiguredState>,
        private val owner: HeartbeatTriggerSourceImpl
    ) : Flow<HeartbeatTrigger> {
        override suspend fun collect(collector: FlowCollector<HeartbeatTrigger>) =
            flow.collect(RecordingHeartbeatCollector(collector, owner))

        private class RecordingHeartbeatCollector(
            private val collector: FlowCollector<HeartbeatTrigger>,
            private val owner: HeartbeatTriggerSourceImpl
        ) : FlowCollector<ConfiguredState> {
            override suspend fun emit(value: ConfiguredState) {
                // The ConfiguredState value itself is ignored. Each emission only prompts a fresh
                // permission check, and a null result emits nothing.
                owner.buildPermissionHeartbeat()?.also {
                    collector.emit(it)
                }
            }
        }
    }

    private fun buildPermissionHeartbeat(): HeartbeatTrigger? =
        when (val change = permissionChangeChecker.getSource()) {
            // NOTHING_CHANGED is the only outcome that suppresses a heartbeat; it is logged at
            // verbose level and returns null.
            PermissionChange.NOTHING_CHANGED -> {
                LogDispatcher.logVerbose(
                    HeartbeatTriggerSourceImpl::class.java.simpleName,
                    "Nothing changed, heartbeat not created",
                    mapOf(),
                    null
                )
                null
            }

            else -> {
                // Every other change value becomes a reason through heartbeatReasonMapper, and the
                // call sits inside with() so mapToHeartbeatReason is resolved against the mapper.
                with(heartbeatReasonMapper) {
                    HeartbeatTrigger(
                        change.mapToHeartbeatReason()
                    )
                }
            }
        }

    override suspend fun sendHeartbeat(reason: HeartbeatReason) {
        withContext(dispatcherProvider.getMainDispatcher()) {
            // Emission runs on the main dispatcher, and because the flow has no buffer the caller
            // stays suspended until every current collector has received the trigger.
            heartbeatChannel.emit(HeartbeatTrigger(reason))
        }
    }
}
