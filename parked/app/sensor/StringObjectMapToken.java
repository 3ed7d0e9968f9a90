package app.sensor;

import java.util.Map;

import reflect.TypeTokenBase;

/**
 * Empty subclass that captures the generic map type for reflection-based lookup.
 */
public final class StringObjectMapToken extends TypeTokenBase<Map<String, ? extends Object>> {
}
