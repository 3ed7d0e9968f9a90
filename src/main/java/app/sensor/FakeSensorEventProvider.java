package app.sensor;

public final class FakeSensorEventProvider {
}
