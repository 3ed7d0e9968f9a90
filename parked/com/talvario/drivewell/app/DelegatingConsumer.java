package com.talvario.drivewell.app;

import com.talvario.drivewell.ui.DataPrivacyFragment;

import hl.l_2;

import io.reactivex.functions.Consumer;

/**
 * Routes an Rx value to one of two handlers chosen by type: 0 goes to DwApp, any other value goes
 * to DataPrivacyFragment, both with the same target.
 */
public final class DelegatingConsumer implements Consumer {
    public final int type;
    public final l_2 target;

    public DelegatingConsumer(int type, l_2 target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void accept(Object arg) {
        switch (type) {
            case 0: {
                DwApp.forwardLatestVersionResult(target, arg);
                break;
            }
            default: {
                DataPrivacyFragment.invokeResponseCallback(target, arg);
                break;
            }
        }
    }
}
