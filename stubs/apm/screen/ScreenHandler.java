/*
 * Stand-in for the bug-report library's APM screen-loading handler (apm.screen.ScreenHandler, not served); ServiceLocator holds it, nothing
 * of it is called.
 */
package apm.screen;

public interface ScreenHandler {
}
