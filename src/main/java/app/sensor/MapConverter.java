/*
 * Converts an insertion-ordered map into a map defined by implementations.
 */
package app.sensor;

import java.util.LinkedHashMap;
import java.util.Map;

public interface MapConverter {
    Map convert(LinkedHashMap linkedHashMap);
}
