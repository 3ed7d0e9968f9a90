package androidx.activity;

import com.google.android.gms.internal.measurement.r4_2;
import com.google.android.gms.internal.measurement.zzbl;
import com.google.firebase.datatransport.TransportRegistrar;

import components.DependencyContainer;
import components.InstanceFactory;
import schema.TableSchema;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public final class f_2 implements InstanceFactory {
    public static Object a(zzbl command, int count, ArrayList list, int index) {
        // Runs r4_2.h on the command name, the count and the list before the element is read, so
        // the indexed read comes after that call.
        r4_2.h(command.name(), count, list);
        return list.get(index);
    }

    public static StringBuilder b(String prefix, int value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    /**
     * Records the column under the key and returns a new empty set sized by capacity.
     */
    public static HashSet c(HashMap map, String key, TableSchema.Column column, int capacity) {
        map.put(key, column);
        return new HashSet<>(capacity);
    }

    /**
     * Each int is boxed to an Integer. A repeated key keeps the value that was put last.
     */
    public static void e(int first, HashMap map, String firstKey, int second, String secondKey, int third, String thirdKey, int fourth, String fourthKey) {
        map.put(firstKey, first);
        map.put(secondKey, second);
        map.put(thirdKey, third);
        map.put(fourthKey, fourth);
    }

    // Fails with a ClassCastException for any non-null argument.
    public static void f(Object value) {
        if (value != null) {
            throw new ClassCastException();
        }
    }

    @Override
    public Object d(DependencyContainer container) {
        // Passes container creation on to TransportRegistrar.
        return TransportRegistrar.a(container);
    }
}
