package app.sensor;

import java.util.Map;

import reflect.TypeTokenBase;

// Type token for a Map with String keys and String values.
public final class StringMapTypeToken extends TypeTokenBase<Map<String, ? extends String>> {
}
