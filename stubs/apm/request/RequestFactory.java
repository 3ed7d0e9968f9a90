/*
 * Stand-in for the bug-report library's APM request factory (not served); ServiceLocator makes
 * it, nothing of it is called.
 */
package apm.request;

import apm.logging.ApmLogger;

public class RequestFactory {
    public final ApmLogger logger;

    public RequestFactory(ApmLogger logger) {
        this.logger = logger;
    }
}
