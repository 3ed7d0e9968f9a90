/*
 * Pairs one long timestamp with a list of RecognizedActivity points.
 */
package app.sensor;

import java.util.List;

public interface SensorBatch {
    long getTimestamp();

    List<RecognizedActivity> getPoints();
}
