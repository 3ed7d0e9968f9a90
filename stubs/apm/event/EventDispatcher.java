/*
 * Stand-in for the bug-report library's APM event dispatcher (apm.event.EventDispatcher, not served); ServiceLocator holds it, nothing
 * of it is called.
 */
package apm.event;

public interface EventDispatcher {
}
