package app.sensor;

/**
 * What SimpleComponentProvider builds; no member of it is read anywhere.
 */
public final class SimpleComponent {
}
