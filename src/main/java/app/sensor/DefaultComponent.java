package app.sensor;

/**
 * What DefaultProvider builds; no member of it is read anywhere.
 */
public final class DefaultComponent {
}
