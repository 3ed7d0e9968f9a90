package app.sensor;

public final class IdleState extends CollectorConfig {
    public static final IdleState INSTANCE = new IdleState();
}
