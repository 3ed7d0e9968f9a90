/*
 * Provides one shared BaseConfiguration instance that adds no fields or behavior.
 */
package app.sensor;

public final class ActiveState extends BaseConfiguration {
    public static final ActiveState INSTANCE = new ActiveState();
}
