/*
 * Clock abstraction that exposes several time bases, plus helpers that derive time-of-day fields
 * from epoch milliseconds.
 */
package app.sensor;

public interface TimeProvider2 {
  long getNanoTime();

  long getEpochMillis();

  long getElapsedMillis();

  String getTimeZoneId();

  long getUptimeMillis();

  int getMinuteOfHour(final long epochMillis);

  int getHourOfDay(final long epochMillis);

  long getElapsedMillisSince(final long epochMillis);

  default int getTimeZoneOffset(final long epochMillis) {
    // Converts the default zone's millisecond offset to whole hours by truncation, so an offset of
    // +5:30 (19,800,000 ms) gives 5.
    return (int) java.util.concurrent.TimeUnit.MILLISECONDS.toHours(java.util.TimeZone.getDefault().getOffset(epochMillis));
  }
}
