/*
 * Reports a single int value each time size() is called.
 */
package app.sensor;

public interface SizeSource {
    int size();
}
