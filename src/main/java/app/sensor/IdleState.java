/*
 * Another shared BaseConfiguration singleton that adds no fields or behavior.
 */
package app.sensor;

public final class IdleState extends BaseConfiguration {
    public static final IdleState INSTANCE = new IdleState();
}
