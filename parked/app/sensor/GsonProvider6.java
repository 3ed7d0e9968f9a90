package app.sensor;

/**
 * Builds a Gson instance with builder flag g enabled.
 */
public final class GsonProvider6 implements dagger.internal.Factory {
    @Override
    public final Object get() {
        com.google.gson.c_2 builder = new com.google.gson.c_2();
        builder.g = true;
        return builder.a();
    }

    public static final class InstanceHolder {
        public static final GsonProvider6 INSTANCE = new GsonProvider6();
    }
}
