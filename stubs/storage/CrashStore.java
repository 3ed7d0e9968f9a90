/*
 * Stand-in for the bug-report library's crash store (storage.CrashStore, not served): the crashes
 * kept until their upload is done.
 */
package storage;

import com.instabug.crash.c.a_2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CrashStore {
    private static final Map<String, a_2> crashes = new ConcurrentHashMap<>();

    private CrashStore() {
    }

    public static void insert(a_2 crash) {
        crashes.put(crash.a, crash);
    }

    public static a_2 get(String id) {
        return crashes.get(id);
    }

    public static void delete(String id) {
        crashes.remove(id);
    }
}
