package androidx.activity;

import android.content.Context;

import androidx.room.util.TableInfo;

import com.google.android.datatransport.cct.CCTDestination;
import com.google.android.datatransport.runtime.TransportRuntime;
import com.google.android.gms.internal.measurement.zzbv;
import com.google.android.gms.internal.measurement.zzg;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public final class f_2 implements ComponentFactory {
    public static Object a(zzbv command, int count, ArrayList list, int index) {
        // Runs zzg.zza on the command name, the count and the list before the element is read, so
        // the indexed read comes after that call.
        zzg.zza(command.name(), count, list);
        return list.get(index);
    }

    public static StringBuilder b(String prefix, int value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    /**
     * Records the column under the key and returns a new empty set sized by capacity.
     */
    public static HashSet c(HashMap map, String key, TableInfo.Column column, int capacity) {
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
    public Object create(ComponentContainer container) {
        // The transport factory that TransportRegistrar registers.
        TransportRuntime.initialize((Context) container.get(Context.class));
        return TransportRuntime.getInstance().newFactory(CCTDestination.LEGACY_INSTANCE);
    }
}
