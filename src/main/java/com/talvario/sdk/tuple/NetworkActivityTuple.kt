/*
 * Records a snapshot of the byte counts this process has received and sent, taken from
 * TrafficStats, together with time since boot from SystemClock.elapsedRealtime and a wall-clock ts
 * from Clock.now(). getTuple builds one snapshot, and on any exception it logs the error and
 * returns null.
 */
package com.talvario.sdk.tuple

import android.net.TrafficStats
import android.os.SystemClock
import com.talvario.sdk.CLog

data class NetworkActivityTuple(val msSinceBoot: Long, val rxBytes: Long, val txBytes: Long, val ts: Long = com.talvario.sdk.Clock.now()) : WritableTuple("network_activity") {

    companion object {
        /**
         * The uid is read once when the companion loads and is reused by every snapshot.
         */
        private val sProcessUid = android.os.Process.myUid()
       private const val TAG = "NetworkActivityRecorder"

        @JvmStatic
        fun getTuple(): NetworkActivityTuple? {
            try {
                val rx = TrafficStats.getUidRxBytes(sProcessUid)
                val tx = TrafficStats.getUidTxBytes(sProcessUid)
                val msSinceBoot = SystemClock.elapsedRealtime()
                return NetworkActivityTuple(
                    msSinceBoot,
                    rx,
                    tx
                )
            } catch (e: Exception) {
               CLog.e(TAG, "getTuple", e)
                return null
            }
        }
    }
}
