package app.sensor;

public final class StateStore {
}
