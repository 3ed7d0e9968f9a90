/*
 * Stand-in for the bug-report library's APM trace handler (apm.trace.TraceHandler, not served); ServiceLocator holds it, nothing
 * of it is called.
 */
package apm.trace;

public interface TraceHandler {
}
