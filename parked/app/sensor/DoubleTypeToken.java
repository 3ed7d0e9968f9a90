package app.sensor;

import app.reflect.TypeTokenBase;

/**
 * Carries the Double type for adapter registration through its generic superclass.
 */
public final class DoubleTypeToken extends TypeTokenBase<Double> {
}
