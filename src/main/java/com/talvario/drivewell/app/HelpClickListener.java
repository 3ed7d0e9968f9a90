/*
 * Forwards a view click by kind: 0 shows the settings screen through a
 * SettingsFragment.Subscriber, and any other value opens the rate-app flow on a HelpFragment.
 * target is cast on each click, so it must match its kind.
 */
package com.talvario.drivewell.app;

import android.view.View;

public final class HelpClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public HelpClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                ((SettingsFragment.Subscriber) target).showSettingsFragment(view);
                return;
            default:
                ((HelpFragment) target).onRateAppClick(view);
                return;
        }
    }
}
