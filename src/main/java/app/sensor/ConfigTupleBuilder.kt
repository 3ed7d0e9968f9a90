/*
 * Assembles a ConfigTuple snapshot from several sources. It holds the configured time zone's UTC
 * offset at one instant, formatted as a sign plus hh:mm, the SDK version text, the device build
 * fields with the playServicesInfo version, and the current pipeline config name. The same instant
 * is stored as the tuple's ts.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.ConfigTuple
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.DeviceTuple

import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlin.math.abs

/**
 * Provides access to configuration information.
 */
internal class ConfigTupleBuilder(
    private val timeProvider: TimeProvider2,
    private val filterEngineTimeProvider: TimedFlag,
    private val versionInfo: NamedPair,
    private val playServicesInfo: Versioned,
    private val buildMaster: BuildMaster,
    private val currentConfigProvider: CurrentConfigProvider,
) : ConfigTupleProvider {
    override fun buildConfigTuple(): ConfigTuple {
        val timestamp = filterEngineTimeProvider.elapsedMillis

        // getOffset treats the value as milliseconds since the epoch, so a daylight saving shift
        // in force at that instant is included. An unknown zone id makes TimeZone fall back to
        // GMT, which gives +00:00.
        val timeOffset = java.util.TimeZone.getTimeZone(timeProvider.timeZoneId).getOffset(timestamp)
        val timeOffsetMinutes = TimeUnit.MILLISECONDS.toMinutes(abs(timeOffset).toLong())

        val timeOffsetSign =
            if (timeOffset < 0) {
                "-"
            } else {
                "+"
            }
        val timeOffsetHours = TimeUnit.MINUTES.toHours(timeOffsetMinutes)
        val timeOffsetMinutesPart = timeOffsetMinutes % MINUTES_PER_HOUR

        // An offset of -19,800,000 ms is 330 minutes, which splits into 5 hours and 30 minutes and
        // formats as -05:30; an offset of zero gives +00:00. Locale.US keeps the digits ASCII
        // whatever the device locale.
        val timeOffsetTuple = "$timeOffsetSign${String.format(Locale.US, "%02d:%02d", timeOffsetHours, timeOffsetMinutesPart)}"
        val sdkVersion = versionInfo.getPrimaryText()
        val deviceTuple =
            DeviceTuple(
                buildMaster.manufacturer(),
                buildMaster.model(),
                buildMaster.brand(),
                buildMaster.device(),
                buildMaster.product(),
                buildMaster.hardware(),
                buildMaster.osVersion(),
                buildMaster.sdkInt().toString(),
                buildMaster.board(),
                buildMaster.fingerprint(),
                playServicesInfo.version,
            )

        val sensorConfig = currentConfigProvider.config.pipelineConfig.name

        return ConfigTuple(
            utcOffset = timeOffsetTuple,
            appVersion = sdkVersion,
            device = deviceTuple,
            ts = timestamp,
            pipelineConfig = sensorConfig,
        )
    }

    companion object {
        private val MINUTES_PER_HOUR = TimeUnit.HOURS.toMinutes(1)
    }
}
