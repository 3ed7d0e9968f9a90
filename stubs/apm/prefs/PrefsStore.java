/*
 * Stand-in for the bug-report library's APM preferences store (apm.prefs.PrefsStore, not served); ServiceLocator holds it, nothing
 * of it is called.
 */
package apm.prefs;

public interface PrefsStore {
}
