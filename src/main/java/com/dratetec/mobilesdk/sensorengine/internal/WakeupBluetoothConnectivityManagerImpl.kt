package com.dratetec.mobilesdk.sensorengine.internal

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import sensorengine.SdkConfiguration
import app.sensor.ConfiguredState
import app.sensor.DispatcherProvider
import app.sensor.ReadySuspender
import app.sensor.SensorSession
import com.dratetec.mobilesdk.sensorengine.internal.util.asBooleanOrNull
import com.dratetec.mobilesdk.sensorengine.internal.wakeup.WakeupBluetoothConnectivityReceiver
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.withContext

/**
 * This component is reactive and determines whether the [WakeupBluetoothConnectivityReceiver]
 * should be enabled or disabled.
 *
 * @param dispatcherProvider The coroutine dispatcher provider.
 * @param sdkConfiguration The SDK configuration instance.
 * @param recordingManager Source of the recording state holding the wakeup configuration.
 * @param context The application context.
 * @param packageManager A collection of utilities to retrieve information about our application's components.
 */
internal class WakeupBluetoothConnectivityManagerImpl(
    private val dispatcherProvider: DispatcherProvider,
    private val sdkConfiguration: SdkConfiguration,
    private val recordingManager: SensorSession,
    private val context: Context,
    private val packageManager: PackageManager
) : ReadySuspender {

    /**
     * Starts the process by observing the SDK configuration and the recording state,
     * enabling the receiver only while both allow Bluetooth connectivity.
     */
    override suspend fun awaitReady() = withContext(dispatcherProvider.ioDispatcher) {
        // Runs on the IO dispatcher so the package manager call stays off the caller's thread. It
        // suspends for as long as both source flows keep emitting.
        val isBluetoothConnectivityAllowedFlow = ConfigFlow(sdkConfiguration.getConfigUpdates())
        val sdkReadyFlow = ConnectivityStateFlow(recordingManager.flow)

        // combine emits only after both flows have produced a value, so the receiver keeps its
        // current state until then. After that, an emission from either side re-evaluates the
        // pair, and distinctUntilChanged skips the package manager call when the result repeats.
        combine(
            isBluetoothConnectivityAllowedFlow,
            sdkReadyFlow
        ) { allowed, bluetoothConnectivity ->
            allowed && bluetoothConnectivity
        }
            .distinctUntilChanged()
            .collect(::enableBluetoothConnectivityReceiver)
    }

    private fun enableBluetoothConnectivityReceiver(enable: Boolean) {
        val receiverComponent = ComponentName(
            context,
            WakeupBluetoothConnectivityReceiver::class.java
        )
        // DONT_KILL_APP keeps the running process alive while the receiver's enabled state
        // changes.
        packageManager.setComponentEnabledSetting(
            receiverComponent,
            if (enable) {
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED
            } else {
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED
            },
            PackageManager.DONT_KILL_APP
        )
    }

    /**
     * Emits true when "wakeup_bluetooth_connectivity" is enabled (or missing) and
     * "wakeup_always_foreground" is explicitly set to false.
     */
    private class ConfigFlow(
        private val configFlow: Flow<Map<String, Any?>>
    ) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            configFlow.collect(
                ConfigMapCollector(collector)
            )
        }

        /**
         * Collector for ConfigFlow to handle the mapping of configuration data.
         * @property delegate The next [FlowCollector] in the chain.
         */
        private class ConfigMapCollector(
            private val delegate: FlowCollector<Boolean>
        ) : FlowCollector<Map<String, Any?>> {
            override suspend fun emit(value: Map<String, Any?>) {
                // A null from asBooleanOrNull for "wakeup_always_foreground" counts as true, so
                // that key must be explicitly false. A null for "wakeup_bluetooth_connectivity"
                // also counts as true. For example, an empty map gives false, while
                // {"wakeup_always_foreground": false} gives true.
                delegate.emit(
                    !(value["wakeup_always_foreground"]
                        .asBooleanOrNull() ?: true) and
                        (value["wakeup_bluetooth_connectivity"]
                            .asBooleanOrNull() ?: true)
                )
            }
        }
    }

    /**
     * Flow for obtaining the connectivity state from the recording manager.
     * @property configFlow The source flow of [ConfiguredState].
     */
    private class ConnectivityStateFlow(
        private val configFlow: Flow<ConfiguredState>
    ) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            configFlow.collect(ConnectivityStateCollector(collector))
        }

        /**
         * Collector for ConnectivityStateFlow to handle the mapping of connectivity configuration data.
         * @property delegate The next [FlowCollector] in the chain.
         */
        private class ConnectivityStateCollector(
            private val delegate: FlowCollector<Boolean>
        ) : FlowCollector<ConfiguredState> {
            override suspend fun emit(value: ConfiguredState) {
                // Passes the configured mode's wakeup flag through unchanged, with no
                // deduplication at this stage.
                delegate.emit(value.stateConfigParams.configuredMode.usesWakeup)
            }
        }
    }
}
