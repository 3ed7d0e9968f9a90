/*
 * Stand-in for the bug-report library's BaseReport (not served): a report and its state.
 */
package com.instabug.library.model;

public class BaseReport {
    private State state;

    public State getState() {
        return state;
    }

    public BaseReport setState(State state) {
        this.state = state;
        return this;
    }
}
