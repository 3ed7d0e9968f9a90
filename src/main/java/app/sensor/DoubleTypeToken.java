package app.sensor;

import com.google.gson.reflect.TypeToken;

/**
 * Carries the Double type for adapter registration through its generic superclass.
 */
public final class DoubleTypeToken extends TypeToken<Double> {
}
