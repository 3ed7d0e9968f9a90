/*
 * Stand-in for the bug-report library's WelcomeMessage (not served): the state of the welcome
 * message shown on first use.
 */
package com.instabug.library.ui.onboarding;

public final class WelcomeMessage {
    private WelcomeMessage() {
    }

    public enum State {
        LIVE
    }
}
