/*
 * Stand-in for the bug-report library's APM session store type (not served), which
 * SessionCacheDb implements.
 */
package apm.session;

public interface SessionStore {
}
