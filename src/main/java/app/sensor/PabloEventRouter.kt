/*
 * Declares a PabloDelegate implementation built from an optional BaseData send channel, crash and
 * hard-brake handlers, and GPS, battery, session, request and time sources. eventDataBuilder is a
 * plain constructor parameter and is not stored as a property.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.recording.pablo.PabloDelegate

class PabloEventRouter(
    private val eventChannel: kotlinx.coroutines.channels.SendChannel<BaseData?>?,
    private val crashEventHandler: CrashEventHandler,
    eventDataBuilder: GsonProvider2,
    private val gpsStateProvider: GpsStateProvider,
    private val pabloRequests: FlowSource2,
    private val sessionProvider: DeviceInfoSource,
    private val batteryInfo: BatteryInfo,
    private val timeProvider: TimeProvider2,
    private val hardBrakeEventHandler: HardBrakeEventHandler
) : PabloDelegate
