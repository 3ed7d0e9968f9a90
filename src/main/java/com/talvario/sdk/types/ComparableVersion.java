package com.talvario.sdk.types;

/**
 * An app version such as 4.12.1, posted when a newer one is available.
 */
public class ComparableVersion implements Comparable<ComparableVersion> {
    private final String version;

    public ComparableVersion(String version) {
        this.version = version;
    }

    /** Compares part by part as numbers; a missing or non-numeric part counts as 0. */
    @Override
    public int compareTo(ComparableVersion other) {
        String[] a = version.split("\\.");
        String[] b = other.version.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int cmp = Integer.compare(part(a, i), part(b, i));
            if (cmp != 0) {
                return cmp;
            }
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public String toString() {
        return version;
    }
}
