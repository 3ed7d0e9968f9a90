/*
 * Stand-in for the bug-report library's APM network client (apm.network.NetworkClient, not served); ServiceLocator holds it, nothing
 * of it is called.
 */
package apm.network;

public interface NetworkClient {
}
