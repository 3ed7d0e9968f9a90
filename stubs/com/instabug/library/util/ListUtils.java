/*
 * Stand-in for the bug-report library's ListUtils (not served).
 */
package com.instabug.library.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ListUtils {
    private ListUtils() {
    }

    public static <T> List<T> toList(Collection<T> collection) {
        return collection == null ? new ArrayList<>() : new ArrayList<>(collection);
    }
}
