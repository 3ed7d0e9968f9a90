package app.sensor;

import app.reflect.TypeTokenBase;

/**
 * Carries the Float type for adapter registration through its generic superclass.
 */
public final class FloatTypeToken extends TypeTokenBase<Float> {
}
