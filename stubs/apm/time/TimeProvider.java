/*
 * Stand-in for the bug-report library's APM time provider (apm.time.TimeProvider, not served); ServiceLocator holds it, nothing
 * of it is called.
 */
package apm.time;

public interface TimeProvider {
}
