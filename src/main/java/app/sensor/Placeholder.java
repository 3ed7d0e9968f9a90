package app.sensor;

/**
 * Has no members.
 */
public final class Placeholder {
}
