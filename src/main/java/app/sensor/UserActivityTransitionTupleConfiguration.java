/*
 * Configuration value with one flag, recordBicycleTrips, that is always false, and value-based
 * equality, hashing and string form.
 */
package app.sensor;

public final class UserActivityTransitionTupleConfiguration extends BaseConfiguration {
  public final boolean recordBicycleTrips;

  public UserActivityTransitionTupleConfiguration() {
    this(0);
  }

  /**
   * The int argument is not read; both constructors leave the flag false, so all instances are
   * equal.
   */
  public UserActivityTransitionTupleConfiguration(int defaultMarker) {
    this.recordBicycleTrips = false;
  }

  @Override
  public String toString() {
    return androidx.activity.q_2.h(
        new StringBuilder("UserActivityTransitionTupleConfiguration(recordBicycleTrips="), this.recordBicycleTrips,
        ')');
  }

  @Override
  public int hashCode() {
    int result = 0;
    // true hashes to 1 and false to 0, so every instance here hashes to 0.
    result = this.recordBicycleTrips ? 1 : 0;
    return result;
  }

  @Override
  public boolean equals(
      Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof UserActivityTransitionTupleConfiguration)) {
      return false;
    }
    UserActivityTransitionTupleConfiguration that = (UserActivityTransitionTupleConfiguration) other;
    if (!(this.recordBicycleTrips == that.recordBicycleTrips)) {
      return false;
    }
    return true;
  }
}
