/*
 * Stand-in for the bug-report library's com.instabug.library.core.plugin.Plugin (not served): a
 * feature module and its state (0 idle).
 */
package com.instabug.library.core.plugin;

public abstract class Plugin {
    private int state;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
