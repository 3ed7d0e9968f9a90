/*
 * Stand-in for the bug-report library's housekeeping file entries (renamed internal, not served).
 */
package elements;

public final class FileElements {
    private FileElements() {
    }

    public static class FileEntry {
    }
}
