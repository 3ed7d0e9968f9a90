/*
 * Stand-in for the bug-report library's retention settings provider (minified
 * com.instabug.library.internal.b.f_2, not served): b() is how long, in milliseconds, a record is
 * kept after it was last seen.
 */
package com.instabug.library.internal.b;

public class f_2 {
    private final long maxAgeMillis;

    public f_2(long maxAgeMillis) {
        this.maxAgeMillis = maxAgeMillis;
    }

    public long b() {
        return maxAgeMillis;
    }
}
