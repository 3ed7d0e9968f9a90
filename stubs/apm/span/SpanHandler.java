/*
 * Stand-in for the bug-report library's APM span handler (apm.span.SpanHandler, not served); ServiceLocator holds it, nothing
 * of it is called.
 */
package apm.span;

public interface SpanHandler {
}
