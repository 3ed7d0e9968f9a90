/*
 * Holds one flag saying whether location is requested, with equality, hashing and text form based
 * only on that flag.
 */
package app.sensor;

/**
 * Request payload.
 *
 * @property isLocationRequested Whether location data is requested.
 */
public final class PabloRequest {
    public final boolean locationRequested;

    public PabloRequest(boolean locationRequested) {
        this.locationRequested = locationRequested;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PabloRequest)) {
            return false;
        }
        PabloRequest pabloRequest = (PabloRequest) obj;
        return this.locationRequested == pabloRequest.locationRequested;
    }

    /**
     * Yields 1 when the flag is true and 0 when it is false; the second check leaves the value
     * unchanged.
     */
    public final int hashCode() {
        boolean requested = this.locationRequested;
        int i = requested ? 1 : 0;
        if (i != 0) {
            i = 1;
        }
        return i;
    }

    public final String toString() {
        return androidx.activity.q_2.h(new StringBuilder("PabloRequest(isLocationRequested="), this.locationRequested, ')');
    }
}
