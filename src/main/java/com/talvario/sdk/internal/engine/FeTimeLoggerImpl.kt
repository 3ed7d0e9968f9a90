/*
 * Logs the filter engine clock on the main thread. startLoggingTime posts a runnable to a
 * main-looper Handler, and that runnable logs the clock and then schedules itself again every ten
 * minutes.
 */
package com.talvario.sdk.internal.engine

import android.os.Handler
import android.os.Looper
import com.talvario.sdk.CLog
import com.talvario.sdk.internal.types.FilterEngineException
import java.util.concurrent.TimeUnit

internal class FeTimeLoggerImpl(
  val filterEngineInterface: FilterEngineInterface
) : FeTimeLogger {
  private val handler = Handler(Looper.getMainLooper())

  private val logCurrentTimeRunnable = object : Runnable {
    override fun run() {
      logCurrentTime()
      // Rescheduling comes after logCurrentTime, so if logCurrentTime throws, this line is never
      // reached and no further runs are scheduled.
      handler.postDelayed(this, LOG_INTERVAL_MILLIS)
    }
  }

  override fun logCurrentTime() {
    try {
      val microseconds = filterEngineInterface.clockInMicros
      // Integer division truncates, e.g. 1700000000123456 µs logs as 1700000000123.
      CLog.i("FilterEngine", "current filterengine clock time in epoch milliseconds ${microseconds / 1000}")
    } catch (e: Exception) {
      CLog.e("FilterEngine", "exception thrown when trying to access filterengine clock: ${e.message}")
      throw FilterEngineException(e)
    }
  }

  override fun startLoggingTime() {
    // Each call posts the runnable once more, so two calls start two separate ten-minute chains.
    handler.post(logCurrentTimeRunnable)
  }

  companion object {
    // delay between repeated clock log entries
    private val LOG_INTERVAL_MILLIS = TimeUnit.MINUTES.toMillis(10)
  }
}
