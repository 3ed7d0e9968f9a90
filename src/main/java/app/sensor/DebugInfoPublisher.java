package app.sensor;

import java.util.Map;

public interface DebugInfoPublisher {
    void publish(Map<String, ? extends Object> freshReadings);
}
