package app.sensor;

import java.lang.reflect.Type;

/**
 * Builds a Gson instance that registers its own adapters for Double and Float.
 */
public final class GsonConfigurer implements Marker4 {
    public GsonConfigurer() {
        // Builds a Gson instance with the Double and Float adapters; the instance is not kept.
        com.google.gson.GsonBuilder b = new com.google.gson.GsonBuilder();
        // Each type token is created as an anonymous subclass so its generic argument survives
        // erasure and can be read back as a Type.
        Type gsonType = (new DoubleTypeToken()).getType();
        b.registerTypeAdapter(gsonType, new DoubleJsonSerializer());
        gsonType = (new FloatTypeToken()).getType();
        b.registerTypeAdapter(gsonType, new FloatNanSerializer());
        b.serializeNulls();
        // The built Gson instance is discarded, so this constructor only has the side effects of
        // building.
        b.create();
    }
}
