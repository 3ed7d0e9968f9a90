package app.sensor;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dagger.internal.Factory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class GsonProvider3 implements Factory {

    /**
     * Returns a converter backed by a Gson instance created from a configured builder.
     */
    @Override
    public final Object get() {
        GsonBuilder builder = new GsonBuilder();
        // Sets one builder flag before create, so later builder changes do not affect this
        // converter.
        builder.serializeNulls();
        Gson gson = builder.create();
        // Every call builds a new Gson and converter.
        return GsonConverterFactory.create(gson);
    }

    public static final class InstanceHolder {
        public static final GsonProvider3 INSTANCE = new GsonProvider3();
    }
}
