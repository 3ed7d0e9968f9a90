/*
 * Gson type token that captures Map<String, ?> for generic deserialization.
 */
package app.sensor;

import java.util.Map;

import com.google.gson.reflect.TypeToken;

public final class StringObjectMapToken extends TypeToken<Map<String, ? extends Object>> {
}
