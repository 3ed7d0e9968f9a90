package app.sensor;

public final class ActiveState extends CollectorConfig {
    public static final ActiveState INSTANCE = new ActiveState();
}
