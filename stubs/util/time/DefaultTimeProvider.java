/*
 * Stand-in for the bug-report library's APM time provider (util.time.DefaultTimeProvider, not
 * served); ServiceLocator makes it, nothing of it is called.
 */
package util.time;

import apm.time.TimeProvider;

public class DefaultTimeProvider implements TimeProvider {
}
