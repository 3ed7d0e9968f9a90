package app.sensor;

/**
 * What ZSourceFactory builds; no member of it is read anywhere.
 */
public final class ZSource {
}
