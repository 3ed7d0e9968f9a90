package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.TriggerSensorCollector

class SignificantMotionCollector(
    triggerWrapper: TypedFlowSource,
    timeProvider: TimeProvider2,
    val timeZoneProvider: BatteryInfo,
    val sensorValueSource: TimedFlag,
) : TriggerSensorCollector<BaseConfiguration>(triggerWrapper, timeProvider)
