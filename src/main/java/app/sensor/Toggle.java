/*
 * Reports through one boolean query whether the implementer is enabled.
 */
package app.sensor;

public interface Toggle {
    boolean isEnabled();
}
