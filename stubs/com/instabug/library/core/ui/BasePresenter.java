/*
 * Stand-in for the bug-report library's com.instabug.library.core.ui.BasePresenter (not served):
 * holds its view weakly.
 */
package com.instabug.library.core.ui;

import java.lang.ref.WeakReference;

public class BasePresenter<V extends BaseContract.View> implements BaseContract.Presenter {
    protected WeakReference<V> view;

    public BasePresenter(V view) {
        this.view = new WeakReference<>(view);
    }

    public void onDestroy() {
    }
}
