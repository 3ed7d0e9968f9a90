/*
 * Stand-in for the bug-report library's APM user store (not served); ServiceLocator makes it,
 * nothing of it is called.
 */
package apm.user;

public class DefaultUserStore implements UserStore {
}
