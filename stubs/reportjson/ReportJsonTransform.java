/*
 * Stand-in for the value parser of Firebase Crashlytics' report JSON transform
 * (CrashlyticsReportJsonTransform.ObjectParser and its readers), which the library keeps private.
 * parseValue reads the next JSON value: object to Map, array to List, number to Double/Long.
 */
package reportjson;

import android.util.JsonReader;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ReportJsonTransform {
    public interface ValueParser {
        Object c(JsonReader jsonReader);
    }

    private ReportJsonTransform() {
    }

    public static Object parseValue(JsonReader reader) {
        try {
            switch (reader.peek()) {
                case BEGIN_OBJECT: {
                    Map<String, Object> map = new LinkedHashMap<>();
                    reader.beginObject();
                    while (reader.hasNext()) {
                        map.put(reader.nextName(), parseValue(reader));
                    }
                    reader.endObject();
                    return map;
                }
                case BEGIN_ARRAY: {
                    List<Object> list = new ArrayList<>();
                    reader.beginArray();
                    while (reader.hasNext()) {
                        list.add(parseValue(reader));
                    }
                    reader.endArray();
                    return list;
                }
                case NUMBER: {
                    String number = reader.nextString();
                    try {
                        return Long.parseLong(number);
                    } catch (NumberFormatException e) {
                        return Double.parseDouble(number);
                    }
                }
                case BOOLEAN:
                    return reader.nextBoolean();
                case NULL:
                    reader.nextNull();
                    return null;
                default:
                    return reader.nextString();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
