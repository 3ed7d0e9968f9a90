/*
 * Stand-in for the bug-report library's APM session repository (apm.repository.SessionRepository, not served); ServiceLocator holds it, nothing
 * of it is called.
 */
package apm.repository;

public interface SessionRepository {
}
