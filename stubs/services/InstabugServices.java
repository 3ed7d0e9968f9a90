/*
 * Stand-in for the bug-report library's live-report holder (renamed into services, not served):
 * the report being written.
 */
package services;

import com.instabug.bug.model.a_2;

public final class InstabugServices {
    private static InstabugServices instance;
    public a_2 report;

    public static synchronized InstabugServices getInstance() {
        if (instance == null) {
            instance = new InstabugServices();
        }
        return instance;
    }
}
