/*
 * Stand-in for the bug-report library's APM feature store (not served); ServiceLocator makes it,
 * nothing of it is called.
 */
package apm.feature;

public class DefaultFeatureStore implements FeatureStore {
}
