package app.sensor;

import java.util.Map;

import com.google.gson.reflect.TypeToken;

// Type token for a Map with String keys and String values.
public final class StringMapTypeToken extends TypeToken<Map<String, ? extends String>> {
}
