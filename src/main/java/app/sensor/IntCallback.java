package app.sensor;

/*
 * This interface defines a method onValue that takes an integer value.
 */
public interface IntCallback {
    /**
     * Receives an integer value.
     */
    void onValue(int value);
}
