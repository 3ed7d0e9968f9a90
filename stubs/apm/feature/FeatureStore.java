/*
 * Stand-in for the bug-report library's APM feature store (apm.feature.FeatureStore, not served); ServiceLocator holds it, nothing
 * of it is called.
 */
package apm.feature;

public interface FeatureStore {
}
