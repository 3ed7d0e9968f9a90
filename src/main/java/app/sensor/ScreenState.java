/*
 * Immutable pair of lock and screen-on flags, with value equality over both fields.
 */
package app.sensor;

public final class ScreenState {
    public final boolean isLocked;
    public final boolean isScreenOn;

    public ScreenState(boolean isLocked, boolean isScreenOn) {
        this.isLocked = isLocked;
        this.isScreenOn = isScreenOn;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ScreenState)) {
            return false;
        }
        ScreenState screenState = (ScreenState) obj;
        return this.isLocked == screenState.isLocked && this.isScreenOn == screenState.isScreenOn;
    }

    @Override
    public final int hashCode() {
        // Encodes the two flags as isLocked*31 + isScreenOn, so locked with the screen off hashes
        // to 31 and both true hashes to 32.
        int i2 = (this.isLocked ? 1 : 0) * 31;
        return i2 + (this.isScreenOn ? 1 : 0);
    }

    @Override
    public final String toString() {
        // The printed label is OsScreenState, not the class name, which matters when searching
        // logs.
        StringBuilder sb = new StringBuilder("OsScreenState(isLocked=");
        sb.append(this.isLocked);
        sb.append(", isScreenOn=");
        return androidx.activity.q_2.h(sb, this.isScreenOn, ')');
    }
}
