/*
 * Stand-in for the bug-report library's APM user store (apm.user.UserStore, not served); ServiceLocator holds it, nothing
 * of it is called.
 */
package apm.user;

public interface UserStore {
}
