/*
 * Exposes a Kotlin Flow through which DrivingState values are collected.
 */
package app.sensor;

public interface FlowSource4 {
    kotlinx.coroutines.flow.Flow<com.dratetec.mobilesdk.sensorengineinterface.internal.DrivingState> dataFlow();
}
