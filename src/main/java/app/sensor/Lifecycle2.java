package app.sensor;

/**
 * A start and stop pair with no return value.
 */
public interface Lifecycle2 {
    void start();

    void stop();
}
