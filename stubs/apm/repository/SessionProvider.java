/*
 * Stand-in for the bug-report library's APM session provider (apm.repository.SessionProvider, not served); ServiceLocator holds it, nothing
 * of it is called.
 */
package apm.repository;

public interface SessionProvider {
}
