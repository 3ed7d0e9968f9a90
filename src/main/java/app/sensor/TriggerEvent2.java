/*
 * An integer count paired with a long timestamp.
 */
package app.sensor;

public interface TriggerEvent2 {
    int getCount();

    long getTimestamp();
}
