/*
 * Turns each battery broadcast Intent into a BatteryTuple for the wrapped collector. It reads the
 * battery extras from the Intent, and takes the SDK level, power-save state and clock from the
 * IntentFilter2 collector.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import android.content.Intent
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.BatteryTuple
import kotlinx.coroutines.flow.FlowCollector
import app.sensor.BatteryConfiguration
import app.sensor.IntentFilter2

internal class BatteryTupleEmitter<T>(
    private val delegate: FlowCollector<T>,
    private val collector: IntentFilter2,
    private val config: BatteryConfiguration,
) : FlowCollector<Intent> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Intent) {
        // Inside this block, buildInfoProvider, powerManager and timeProvider resolve as members
        // of collector.
        val tuple = with (collector) {
            // Missing extras fall back to 0 or false, so a partial broadcast still yields a tuple;
            // only technology may be null.
            val level = value.getIntExtra("level", 0)
            val health = value.getIntExtra("health", 0)
            val plugged = value.getIntExtra("plugged", 0)
            val present = value.getBooleanExtra("present", false)
            val scale = value.getIntExtra("scale", 0)
            val status = value.getIntExtra("status", 0)
            val technology = value.getStringExtra("technology")
            val temperature = value.getIntExtra("temperature", 0)
            val voltage = value.getIntExtra("voltage", 0)
            // Use the system's low battery flag when available, otherwise compare the level to the configured threshold
            val lowBattery = when {
                // With level 12 and threshold 15, isLow is true when the extra is absent or the
                // SDK is below 28; otherwise the broadcast's flag decides, whatever the level.
                buildInfoProvider.sdkInt() >= 28 && value.hasExtra("battery_low") ->
                    value.getBooleanExtra("battery_low", false)

                else -> level <= config.lowBatteryThreshold
            }
            // A failure here reports false instead of dropping the tuple.
            val powerSaveMode = try {
                powerManager.isPowerSaveMode()
            } catch (t: Throwable) {
                false
            }

            BatteryTuple(
                level = level,
                health = health,
                plugged = plugged,
                scale = scale,
                isPresent = present,
                status = status,
                technology = technology,
                temperature = temperature,
                voltage = voltage,
                isLow = lowBattery,
                isPowerSave = powerSaveMode,
                timestamp = timeProvider.elapsedMillis,
            )
        }

        delegate.emit(tuple as T)
    }
}
