/*
 * Injection provider building a new Gson on every get; serializeNulls makes null fields appear as
 * JSON null instead of being omitted.
 */
package app.sensor;

import javax.inject.Provider;

public final class GsonProvider
implements Provider {

    public static final class Holder {
        public static final GsonProvider INSTANCE = new GsonProvider();
    }

    @Override
    public final Object get() {
        com.google.gson.GsonBuilder builder = new com.google.gson.GsonBuilder();
        builder.serializeNulls();
        return builder.create();
    }
}
