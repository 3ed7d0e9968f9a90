/*
 * Callback taking a timestamp and a payload map whose LinkedHashMap type keeps insertion order.
 */
package app.sensor;

import java.util.LinkedHashMap;

public interface TimedMapConsumer {
    public void accept(long timestamp, LinkedHashMap payload);
}
