package app.sensor

import android.os.SystemClock
import java.util.TimeZone
import java.util.concurrent.TimeUnit

class SystemTimeProvider(
    private val encoder: RateScaler
) : TimeProvider2 {
    override fun adjustTime(timeMillis: Long): Long =
        encoder.scaleByRate(11, encoder.scaleByTime(timeMillis)).toLong()

    override val timeZoneId: String
        get() {
            val tzId = TimeZone.getDefault().id
            return tzId
        }


    override fun getOffsetHours(nowMilli: Long): Int =
        TimeUnit.MILLISECONDS.toHours(getOffsetMillis(nowMilli).toLong()).toInt()

    override fun getOffsetMillis(nowMilli: Long): Int =
        TimeZone.getDefault().getOffset(nowMilli)

    override val elapsedRealtimeNanos: Long
        get() = SystemClock.elapsedRealtimeNanos()

    override val elapsedRealtimeMillis: Long
        get() = SystemClock.elapsedRealtime()

    override val wallClockNanos: Long
        get() = TimeUnit.MILLISECONDS.toNanos(System.currentTimeMillis())

    override val wallClockMillis: Long
        get() = System.currentTimeMillis()
}
