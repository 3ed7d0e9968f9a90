/*
 * Supplies a single String label each time label() is called.
 */
package app.sensor;

public interface LabelSource {
    String label();
}
