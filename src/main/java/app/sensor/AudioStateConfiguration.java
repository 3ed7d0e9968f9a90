/*
 * Configuration value with a fixed 10-second poll interval and value-based equality, hashing and
 * string form.
 */
package app.sensor;

import androidx.activity.q_2;

public final class AudioStateConfiguration extends BaseConfiguration {
  public final long pollIntervalSeconds;

  public AudioStateConfiguration() {
    this(0);
  }

  /**
   * The int argument is not read; every instance gets 10, so all instances compare equal.
   */
  public AudioStateConfiguration(int defaultMarker) {
    this.pollIntervalSeconds = 10L;
  }

  @Override
  public String toString() {
    return q_2.g(new StringBuilder("AudioStateConfiguration(pollIntervalSeconds="), this.pollIntervalSeconds, ')');
  }

  @Override
  public int hashCode() {
    int result = 0;
    // The hash is only the interval's Long hash, which every instance shares.
    result = Long.hashCode(this.pollIntervalSeconds);
    return result;
  }

  @Override
  public boolean equals(
      Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof AudioStateConfiguration)) {
      return false;
    }
    AudioStateConfiguration that = (AudioStateConfiguration) other;
    if (!(this.pollIntervalSeconds == that.pollIntervalSeconds)) {
      return false;
    }
    return true;
  }
}
