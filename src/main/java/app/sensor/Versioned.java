/*
 * Reports a version as a boxed Integer, so null is representable.
 */
package app.sensor;

public interface Versioned {
    Integer getVersion();
}
