package app.sensor;

import lang.Unit;

/**
 * Flushes synchronously and returns Unit.
 */
public interface FlushAction {
    public Unit flush();
}
