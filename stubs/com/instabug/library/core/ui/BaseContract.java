/*
 * Stand-in for the bug-report library's MVP contract com.instabug.library.core.ui.BaseContract
 * (not served).
 */
package com.instabug.library.core.ui;

public interface BaseContract {
    interface View<V> {
        V getViewContext();
    }

    interface Presenter {
    }
}
