/*
 * Stand-in for the bug-report library's APM file store (apm.file.FileStore, not served); ServiceLocator holds it, nothing
 * of it is called.
 */
package apm.file;

public interface FileStore {
}
