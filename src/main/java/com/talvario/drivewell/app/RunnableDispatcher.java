package com.talvario.drivewell.app;

import com.talvario.drivewell.ui.ActivateSensorFragment;

/**
 * Runs a completion step for one of two fragments: ending PIN verification, or hiding the sensor
 * screen's progress bar.
 */
public final class RunnableDispatcher implements io.reactivex.functions.Action {
    public final int type;

    public final DwFragment fragment;

    /**
     * type is the second argument here, while most sibling classes take it first.
     */
    public RunnableDispatcher(DwFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                ((EnterPinFragment) fragment).onVerifyFinished();
                break;
            }
            default: {
                ((ActivateSensorFragment) fragment).progressBar.setVisibility(android.view.View.GONE);
                break;
            }
        }
    }
}
