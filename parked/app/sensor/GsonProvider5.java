package app.sensor;

import javax.inject.Provider;

public final class GsonProvider5 implements Provider {
    @Override
    public final Object get() {
        com.google.gson.c_2 builder = new com.google.gson.c_2();
        // Sets the builder flag before build; instances made later do not share the built object.
        builder.g = true;
        return builder.a();
    }

    public static final class SingletonHolder {
        public static final GsonProvider5 instance = new GsonProvider5();
    }
}
