package app.sensor;

/**
 * Configures the state timeout: which events reset it and how long it lasts.
 *
 * @param locationAccuracyRequirementMeters The location accuracy requirement, in meters.
 * @param resetOnAccurateLocation If true, an accurate location resets the timeout.
 * @param resetOnDrivingConfidence If true, driving confidence resets the timeout.
 * @param resetOnSignificantMotion If true, significant motion resets the timeout.
 * @param requiredDrivingConfidence The driving confidence required to reset the timeout.
 * @param timeoutSeconds The timeout duration in seconds.
 */
public final class StateTimeoutConfiguration extends RecordingState {

	public final float locationAccuracyRequirementMeters;

	public final boolean resetOnAccurateLocation;

	public final boolean resetOnDrivingConfidence;

	public final boolean resetOnSignificantMotion;

	public final int requiredDrivingConfidence;

	public final long timeoutSeconds;

	/**
	 * Mask 63 sets all six bits, so every field takes its default: 50.0 meters, no resets,
	 * confidence 60 and 30 seconds.
	 */
	public StateTimeoutConfiguration() {
		this(0.0f, false, false, false, 0L, 63);
	}

	/**
	 * Floats are compared with Float.compare, so NaN equals NaN and 0.0 differs from -0.0 here.
	 */
	public final boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof StateTimeoutConfiguration)) {
			return false;
		}
		StateTimeoutConfiguration timeOutConfig = (StateTimeoutConfiguration) o;
		if (Float.compare(this.locationAccuracyRequirementMeters, timeOutConfig.locationAccuracyRequirementMeters) != 0) {
			return false;
		}
		if (this.resetOnAccurateLocation != timeOutConfig.resetOnAccurateLocation) {
			return false;
		}
		if (this.resetOnDrivingConfidence != timeOutConfig.resetOnDrivingConfidence) {
			return false;
		}
		if (this.resetOnSignificantMotion != timeOutConfig.resetOnSignificantMotion) {
			return false;
		}
		if (this.requiredDrivingConfidence != timeOutConfig.requiredDrivingConfidence) {
			return false;
		}
		return this.timeoutSeconds == timeOutConfig.timeoutSeconds;
	}

	/**
	 * Covers the same six fields as equals, keeping the hashCode contract.
	 */
	public final int hashCode() {
		return Long.hashCode(this.timeoutSeconds) + (((((((((Float.hashCode(this.locationAccuracyRequirementMeters) * 31) + (this.resetOnAccurateLocation ? 1 : 0)) * 31) + (this.resetOnDrivingConfidence ? 1 : 0)) * 31) + (this.resetOnSignificantMotion ? 1 : 0)) * 31) + Integer.hashCode(this.requiredDrivingConfidence)) * 31);
	}

	public final String toString() {
		StringBuilder sb = new StringBuilder("StateTimeoutConfiguration(locationAccuracyRequirementMeters=");
		sb.append(this.locationAccuracyRequirementMeters);
		sb.append(", resetOnAccurateLocation=");
		sb.append(this.resetOnAccurateLocation);
		sb.append(", resetOnDrivingConfidence=");
		sb.append(this.resetOnDrivingConfidence);
		sb.append(", resetOnSignificantMotion=");
		sb.append(this.resetOnSignificantMotion);
		sb.append(", requiredDrivingConfidence=");
		sb.append(this.requiredDrivingConfidence);
		sb.append(", timeoutSeconds=");
		return sb.append(this.timeoutSeconds).append(')').toString();
	}

	// Each set bit in the mask replaces the matching argument with its default value.
	public StateTimeoutConfiguration(float locationAccuracyRequirementMeters, boolean resetOnAccurateLocation, boolean resetOnDrivingConfidence, boolean resetOnSignificantMotion, long timeoutSeconds, int mask) {
		this.locationAccuracyRequirementMeters = ((mask & 1) != 0) ? 50.0f : locationAccuracyRequirementMeters;
		this.resetOnAccurateLocation = ((mask & 2) != 0) ? false : resetOnAccurateLocation;
		this.resetOnDrivingConfidence = ((mask & 4) != 0) ? false : resetOnDrivingConfidence;
		this.resetOnSignificantMotion = ((mask & 8) != 0) ? false : resetOnSignificantMotion;
		// requiredDrivingConfidence has no argument, so it is 60 when bit 16 is set and 0 when it
		// is not.
		this.requiredDrivingConfidence = ((mask & 16) != 0) ? 60 : 0;
		this.timeoutSeconds = ((mask & 32) != 0) ? 30L : timeoutSeconds;
	}
}
