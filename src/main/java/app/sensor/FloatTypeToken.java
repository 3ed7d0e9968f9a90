package app.sensor;

import com.google.gson.reflect.TypeToken;

/**
 * Carries the Float type for adapter registration through its generic superclass.
 */
public final class FloatTypeToken extends TypeToken<Float> {
}
