package app.sensor;

public final class CrashEventSerializer {
}
