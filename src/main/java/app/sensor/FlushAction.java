/*
 * Contract for a flush operation that returns Kotlin's Unit.
 */
package app.sensor;

import kotlin.Unit;

public interface FlushAction {
    public Unit flush();
}
