/*
 * Stand-in for the bug-report library's APM network client (not served); ServiceLocator makes it
 * with what it needs, nothing of it is called.
 */
package apm.network;

import apm.config.ApmConfig;
import apm.logging.ApmLogger;
import app.disclaimer.DisclaimerImpl;

public class DefaultNetworkClient implements NetworkClient {
    public final DisclaimerImpl disclaimer;
    public final ApmConfig config;
    public final ApmLogger logger;

    public DefaultNetworkClient(DisclaimerImpl disclaimer, ApmConfig config, ApmLogger logger) {
        this.disclaimer = disclaimer;
        this.config = config;
        this.logger = logger;
    }
}
