/*
 * Stand-in for the bug-report library's UserEvent (not served): an event the app logs for its
 * user; nothing of it is called.
 */
package com.instabug.library.user;

public class UserEvent {
}
