/*
 * Holds a single public static field of its own type, which starts as null.
 */
package app.comments;

public final class InstanceHolder {
    public static InstanceHolder instance;
}
