/*
 * Stand-in for the bug-report library's recording session flag holder (in app.screenrecord, not
 * served): whether a host-app session has started.
 */
package app.screenrecord;

public class RecordingSession {
    public boolean started;
}
