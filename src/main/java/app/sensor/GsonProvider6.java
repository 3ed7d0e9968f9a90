/*
 * Dagger factory that creates a new Gson on every get call; serializeNulls makes it write null
 * fields as JSON null instead of leaving them out.
 */
package app.sensor;

public final class GsonProvider6 implements dagger.internal.Factory {
    @Override
    public final Object get() {
        com.google.gson.GsonBuilder builder = new com.google.gson.GsonBuilder();
        builder.serializeNulls();
        return builder.create();
    }

    public static final class InstanceHolder {
        public static final GsonProvider6 INSTANCE = new GsonProvider6();
    }
}
