/*
 * Builds a fresh Gson on every get(); a single shared provider lives in SingletonHolder.
 */
package app.sensor;

import javax.inject.Provider;

public final class GsonProvider5 implements Provider {
    @Override
    public final Object get() {
        com.google.gson.GsonBuilder builder = new com.google.gson.GsonBuilder();
        // With serializeNulls, null fields are written as JSON null instead of being left out.
        builder.serializeNulls();
        return builder.create();
    }

    public static final class SingletonHolder {
        public static final GsonProvider5 instance = new GsonProvider5();
    }
}
