/*
 * An immutable settings value with a timer flag and two second counts, compared field by field.
 * The constructor derives the first two fields from a bit mask and always sets the initial delay
 * to 0.
 */
package app.sensor;

public final class ScreenConfiguration extends BaseAdapter2 {
    public final boolean timerOn;

    public final long seconds;

    public final long initialDelaySeconds;

    public ScreenConfiguration() {
        this(false, 7);
    }

    public ScreenConfiguration(boolean timerOn, int mask) {
        super(0);
        // Mask bit 1 forces the timer off whatever timerOn says, and bit 2 selects 1 second rather
        // than 0. The default constructor passes mask 7, which yields timerOn false, seconds 1 and
        // initialDelaySeconds 0.
        boolean resolvedTimerOn = (mask & 1) != 0 ? false : timerOn;
        long resolvedSeconds = (mask & 2) != 0 ? 1L : 0L;
        this.timerOn = resolvedTimerOn;
        this.seconds = resolvedSeconds;
        this.initialDelaySeconds = 0L;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ScreenConfiguration)) {
            return false;
        }
        ScreenConfiguration screenConfiguration = (ScreenConfiguration) obj;
        if (this.timerOn != screenConfiguration.timerOn || this.seconds != screenConfiguration.seconds || this.initialDelaySeconds != screenConfiguration.initialDelaySeconds) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int timerOnHash = this.timerOn ? 1 : 0;
        // For the default value: timerOn false gives 0, so (0 + Long.hashCode(1)) * 31 = 31, and
        // adding Long.hashCode(0) leaves 31.
        int hash = (timerOnHash != 0 ? 1 : timerOnHash) * 31;
        int secondsHash = (hash + Long.hashCode(this.seconds)) * 31;
        return Long.hashCode(this.initialDelaySeconds) + secondsHash;
    }

    @Override
    public final String toString() {
        return "ScreenConfiguration(timerOn=" + this.timerOn + ", seconds=" + this.seconds + ", initialDelaySeconds=" + this.initialDelaySeconds + ")";
    }
}
