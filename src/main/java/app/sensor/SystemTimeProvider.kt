/*
 * Reads platform clocks and the default time zone to serve the time interface. Nano and elapsed
 * times come from SystemClock, epoch times from System.currentTimeMillis, and calendar fields from
 * a Calendar in the default zone.
 */
package app.sensor

import android.os.SystemClock
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit

class SystemTimeProvider(
    private val encoder: RateScaler
) : TimeProvider2 {
    fun adjustTime(timeMillis: Long): Long =
        encoder.scaleByRate(11, encoder.scaleByTime(timeMillis)).toLong()

    override fun getTimeZoneId(): String {
            val tzId = TimeZone.getDefault().id
            return tzId
        }


    /**
     * toHours truncates toward zero: an offset of 5.5 hours (19,800,000 ms) gives 5, and -3.5
     * hours gives -3.
     */
    fun getOffsetHours(nowMilli: Long): Int =
        TimeUnit.MILLISECONDS.toHours(getOffsetMillis(nowMilli).toLong()).toInt()

    fun getOffsetMillis(nowMilli: Long): Int =
        TimeZone.getDefault().getOffset(nowMilli)

    /**
     * Elapsed realtime keeps counting through deep sleep, unlike uptimeMillis below.
     */
    override fun getNanoTime(): Long = SystemClock.elapsedRealtimeNanos()

    override fun getElapsedMillis(): Long = SystemClock.elapsedRealtime()

    /**
     * This has only millisecond precision scaled to nanoseconds, so the last six digits are always
     * zero.
     */
    val wallClockNanos: Long
        get() = TimeUnit.MILLISECONDS.toNanos(System.currentTimeMillis())

    override fun getEpochMillis(): Long = System.currentTimeMillis()

    override fun getUptimeMillis(): Long = SystemClock.uptimeMillis()

    override fun getMinuteOfHour(epochMillis: Long): Int =
        Calendar.getInstance().apply { timeInMillis = epochMillis }.get(Calendar.MINUTE)

    override fun getHourOfDay(epochMillis: Long): Int =
        Calendar.getInstance().apply { timeInMillis = epochMillis }.get(Calendar.HOUR_OF_DAY)

    override fun getElapsedMillisSince(epochMillis: Long): Long = getEpochMillis() - epochMillis
}
