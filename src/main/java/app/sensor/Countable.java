package app.sensor;

/**
 * Reports a count as int.
 */
public interface Countable {
    int count();
}
